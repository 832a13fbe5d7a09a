/*
 * Shows a red 12sp error message, and each time text changes AnimatedContent animates from the old
 * string to the new one, including to or from an empty string.
 */
package design.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun TextFieldErrorHelper(text: String, modifier: Modifier = Modifier) {
    AnimatedContent(
        targetState = text,
        modifier = modifier,
    ) { errorText ->
        Text(
            text = errorText,
            color = Color.Red,
            fontSize = 12.sp,
        )
    }
}
