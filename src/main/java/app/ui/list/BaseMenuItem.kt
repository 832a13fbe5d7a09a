/*
 * Makes a BaseListItem clickable by adding the click handler to the modifier and passing both
 * slots through unchanged.
 */
package app.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BaseMenuItem(
    modifier: Modifier = Modifier,
    leadingContent: (@Composable RowScope.() -> Unit) = { },
    trailingContent: (@Composable RowScope.() -> Unit) = { },
    onClick: () -> Unit
) {

    // clickable is applied before BaseListItem's padding, so taps on the padded area also trigger
    // onClick.
    BaseListItem(
        modifier = modifier
            .clickable(onClick = onClick),
        leadingContent = leadingContent,
        trailingContent = trailingContent
    )
}
