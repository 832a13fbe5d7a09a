/*
 * Turns a FocusState into a label position value that animates between 0 and 1 and passes it to a
 * composable content block. Each recomposition with a new state retargets the same transition, so
 * the value eases toward its new target.
 */
package design.components

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable

internal object TextFieldTransitionScope {

    /**
     * The content lambda receives the current animated value on every frame of the transition.
     */
    @Composable
    fun Transition(
        inputState: FocusState,
        content: @Composable (float: Float) -> Unit,
    ) {
        val transition: Transition<FocusState> = updateTransition(targetState = inputState, label = "LabelTransition")
        // 1 while the label is raised (focused or holding text), 0 while it rests inside the empty field
        val labelFloat = transition.animateFloat(
            transitionSpec = { tween(durationMillis = 150) },
            label = "LabelAnimation") { state ->
            when (state) {
                FocusState.Focused -> 1f
                FocusState.UnfocusedEmpty -> 0f
                FocusState.UnfocusedNotEmpty -> 1f
            }
        }.value
        // Going from UnfocusedEmpty to Focused, the value moves from 0f toward 1f over 150 ms.
        // Going from Focused to UnfocusedNotEmpty, it stays at 1f.
        content(labelFloat)
    }

}
