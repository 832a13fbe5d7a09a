/*
 * Shows text in at most two lines and, each time layout ends in an ellipsis, cuts the font by 10%
 * and recomposes, stepping down until the text fits.
 */
package design.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    // Keyed on text and style, so a new string or style restarts at the style's full size.
    val sizeValue = remember(text, style) { mutableStateOf(style.fontSize) }
    val size = sizeValue.value
    // Keeps the style's line-height-to-size ratio: 20sp over 16sp at size 14.4sp gives 18sp.
    val lineHeight = (style.lineHeight.value / style.fontSize.value * size.value).sp
    FigmaText(
        text = text,
        style = style,
        modifier = modifier,
        fontSize = size,
        lineHeight = lineHeight,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = {
            // Shrink the font by 10% while the last line is still cut off
            if (it.isLineEllipsized(it.lineCount - 1)) sizeValue.value *= 0.9f
        },
    )
}
