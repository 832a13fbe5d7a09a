/*
 * Builds a clickable menu row by filling the two slots of BaseMenuItem: blue headline text on the
 * left and a fixed-size arrow icon on the right. A preview renders it with a long label.
 */
package app.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.sidemenu.AlertLayoutIds
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import app.sidemenu.Dimens

@Composable
fun ArrowMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The text has weight 1f, so Row measures the icon first and gives the text the remaining
    // width. Long labels wrap instead of pushing the arrow off the row. The icon has no content
    // description, so accessibility services skip it.
    BaseMenuItem(
        modifier = modifier,
        leadingContent = {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = ThemeColors.blue,
                style = Typography.headlineLarge
            )
        },
        trailingContent = {
            Image(
                painter = painterResource(AlertLayoutIds.arrowIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = Dimens.smallSpacing
                    )
                    .size(Dimens.iconSize)
                    .align(Alignment.CenterVertically)
            )
        },
        onClick = onClick
    )
}

@Preview
@Composable
private fun ArrowMenuItemPreview() {
    // The long label exercises the weighted text beside the arrow.
    ArrowMenuItem(
        text = "Veeeeeeeeeeeeery looooooooooooooong text",
        onClick = {}
    )
}
