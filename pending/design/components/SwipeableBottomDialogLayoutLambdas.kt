package design.components

import androidx.compose.runtime.Composable
import e0.z0_2

object SwipeableBottomDialogLayoutLambdas {
    /**
     * Draws nothing and ignores its argument.
     */
    val lambda1: @Composable (z0_2) -> Unit = {}
}
