/*
 * Builds a BaseListItem row with a start text and an end text, both in blue.
 */
package app.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import design.components.FigmaText

/**
 * The style parameter applies only to the end text; the start text always uses headlineLarge. The
 * start text's weight(1f) takes the free width, which pushes the end text to the trailing edge.
 * textSpacing keeps the two texts apart when the start text fills the row.
 */
@Composable
fun TwoTextsListItem(
    modifier: Modifier = Modifier,
    startText: String,
    endText: String,
    style: TextStyle = Typography.body,
) = BaseListItem(
    modifier = modifier,
    leadingContent = {
        FigmaText(
            startText,
            Modifier.weight(1f),
            color = ThemeColors.blue,
            style = Typography.headlineLarge,
        )
    },
    trailingContent = {
        FigmaText(
            endText,
            Modifier.padding(start = SideMenuDimens.textSpacing),
            color = ThemeColors.blue,
            textAlign = TextAlign.End,
            style = style,
        )
    },
)
