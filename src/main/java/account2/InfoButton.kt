/*
 * Icon button tagged "info button" for tests that runs the caller's click handler and shows the
 * shared info icon.
 */
package account2

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.withTestTag

@Composable
fun InfoButton(onClick: () -> Unit) = IconButton(
    modifier = Modifier.withTestTag("info button"),
    onClick = onClick,
    content = infoButtonContent
)
