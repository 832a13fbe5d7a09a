package onboarding3

import app.sidemenu.Typography
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.text.withTestTag
import design.components.FigmaText

/**
 * Both sizes are in sp, so comparing them in max stays within one unit type.
 */
private val textStyle = Typography.title
private val minFontSize: TextUnit = 22.sp

@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Left,
) {
    // Held in state so each shrink triggers a new layout. The next onTextLayout then checks the
    // smaller size again, until no line breaks inside a word or the minimum is reached.
    val textSize = remember { mutableStateOf(textStyle.fontSize) }
    val titleModifier = modifier
        .fillMaxWidth()
        .withTestTag("Title")

    FigmaText(
        text = text,
        modifier = titleModifier,
        fontSize = textSize.value,
        textAlign = textAlign,
        // Line height follows the current font size in the style's proportion
        lineHeight = textSize.value / textStyle.fontSize.value * textStyle.lineHeight.value,
        onTextLayout = { result ->
            result.checkLastLetter(text) {
                // Shrink the font by 10% while words are broken, never below the minimum size
                if (textSize.value > minFontSize) {
                    // Example: 30sp → 27sp → 24.3sp → 22sp, because 21.87sp is clamped to the
                    // minimum.
                    textSize.value = max(textSize.value * 0.9, minFontSize)
                }
            }
        },
        style = textStyle,
    )
}

/**
 * On a tie this returns second, which is the same size.
 */
private fun max(first: TextUnit, second: TextUnit): TextUnit =
    if (first <= second) second else first

/**
 * Invokes [block] for every line except the last one that ends with a letter.
 */
private fun TextLayoutResult.checkLastLetter(
    text: String,
    block: () -> Unit,
) {
    (0..<lineCount - 1).forEach { line ->
        if (text[getLineEnd(line) - 1].isLetter()) {
            // Runs once per broken line, so two broken lines in one layout shrink twice, e.g. 30sp
            // → 24.3sp. The last line is never checked, and single-line text never calls this.
            block.invoke()
        }
    }
}
