/*
 * Shows body text across the full width, tagged "Description" for tests.
 */
package onboarding3

import app.sidemenu.Typography
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.text.withTestTag
import design.components.FigmaText

@Composable
fun DescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default
) {

    // Merging puts the caller's set fields over Typography.body; the default TextStyle.Default
    // leaves the body style unchanged.
    FigmaText(
        text = text,
        modifier = modifier.fillMaxWidth().withTestTag(
            "Description"
        ),
        style = Typography.body.merge(style)
    )
}
