/*
 * Draws a warning block: a thin grey vertical line on the left, then a column with a grey warning
 * icon above the warning text. The row sizes itself to its content's intrinsic height so the line
 * can stretch to match the column.
 */
package onboarding3

import app.sidemenu.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.sidemenu.AlertLayoutIds
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.text.withTestTag
import design.components.FigmaText

@Composable
fun Warning(
    text: String,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min bounds the row to its children's minimum intrinsic height, so the line's
    // fillMaxHeight matches the icon-and-text column instead of the incoming constraints.
    Row(
        modifier.height(IntrinsicSize.Min),
    ) {
        VerticalLine()
        Column(
            Modifier.padding(
                start = Dimens.contentStartPadding,
            ),
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the text.
            Icon(
                painter = painterResource(AlertLayoutIds.warningIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.iconSize),
                tint = ThemeColors.grey,
            )
            // The test tag lets UI tests find this text.
            FigmaText(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.textTopPadding,
                    )
                    .withTestTag("Warning"),
                style = Typography.warning,
            )
        }
    }
}

/**
 * A one-dp grey bar that takes whatever height its parent allows.
 */
@Composable
private fun VerticalLine(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(1.dp)
            .fillMaxHeight()
            .background(color = ThemeColors.grey),
    )
}
