/*
 * Keeps one AlignedFling across recompositions and builds a new one only when the scope, scroll
 * state, decay spec or callback changes.
 */
package account.picker.subcomponents

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * The default is a fresh scroll state, so callers should pass the ScrollState their scroll
 * container uses. Otherwise the edge checks and snapping read and move a different state.
 */
@Composable
fun rememberAlignedFling(
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    scrollState: ScrollState = rememberScrollState(),
    flingDecay: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    onFlingEnded: (snappedIndex: Int) -> Unit = {},
): FlingBehavior = remember(coroutineScope, scrollState, flingDecay, onFlingEnded) {
    AlignedFling(
        coroutineScope = coroutineScope,
        scrollState = scrollState,
        flingDecay = flingDecay,
        onFlingEnded = onFlingEnded
    )
}
