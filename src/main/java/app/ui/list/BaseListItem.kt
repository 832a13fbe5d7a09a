/*
 * Lays out a full-width padded row with a leading slot and a trailing slot. SpaceBetween pushes
 * them to opposite ends when neither fills the width.
 */
package app.ui.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.Dimens

@Composable
fun BaseListItem(
    modifier: Modifier = Modifier,
    leadingContent: (@Composable RowScope.() -> Unit) = {},
    trailingContent: (@Composable RowScope.() -> Unit) = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                Dimens.itemPadding
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Call order sets placement: leading content goes at the start and trailing content at the
        // end.
        leadingContent()
        trailingContent()
    }
}
