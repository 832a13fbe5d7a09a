package app.text

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

/**
 * Creates a background with the same dimensions as the anchor
 *
 * @receiver a Constrained layout reference anchor to attach to
 */
@SuppressLint("ComposableModifierFactory", "ComposableNaming", "ModifierFactoryExtensionFunction")
@Composable
fun ConstraintLayoutScope.backgroundAnchoredTo(anchor: ConstrainedLayoutReference): Modifier {
    // Reference for the background itself
    val backgroundRef = createRef()
    // Each call creates a new reference. Width comes from fillMaxWidth; only the height follows
    // the anchor.
    return Modifier.fillMaxWidth()
            .constrainAs(backgroundRef) {
                constrainToAnchor(anchor)
            }
}

fun ConstrainScope.constrainToAnchor(anchor: ConstrainedLayoutReference) {
    // Linking both pairs of edges centers the element on the anchor in both axes.
    linkTo(anchor.start, anchor.end)
    linkTo(anchor.top, anchor.bottom)
    // Stretches between the anchor's top and bottom, so the height matches the anchor.
    height = Dimension.fillToConstraints
}
