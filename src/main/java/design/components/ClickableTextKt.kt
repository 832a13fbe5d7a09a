package design.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * [ClickableText] is a text component which provides ability to handle clicks.
 * This component can also support various text styles.
 * You can customize his text appearance by passing [ClickableTextStyle]
 *
 * @param enabled when set to false, disables the interactions like click and change color of [ClickableText]
 */
@Composable
fun ClickableText(
    modifier: Modifier = Modifier,
    text: String,
    style: ClickableTextStyle = defaultClickableTextStyle(),
    enabled: Boolean = true,
    onClick: (Int) -> Unit,
) {
    // The color is applied as a span over the whole string, so it overrides any color in
    // style.textStyle.
    val color = if (enabled) style.contentColor else style.disabledContentColor
    // When disabled, taps reach a no-op lambda and the caller's onClick, which receives the tapped
    // character offset, never runs.
    ClickableText(text = AnnotatedString(text = text, spanStyle = SpanStyle(color = color)), modifier = modifier, style = style.textStyle, onClick = if (enabled) onClick else {
        {}
    })
}
