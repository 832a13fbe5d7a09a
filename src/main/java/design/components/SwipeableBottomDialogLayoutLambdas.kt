/*
 * Holds one composable lambda that takes a bottom sheet state and renders nothing.
 */
package design.components

import androidx.compose.runtime.Composable
import androidx.compose.material.ModalBottomSheetState

object SwipeableBottomDialogLayoutLambdas {
    val lambda1: @Composable (ModalBottomSheetState) -> Unit = {}
}
