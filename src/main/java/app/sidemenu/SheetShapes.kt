package app.sidemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

// Shapes of design.components.SwipeableBottomDialogLayout.

/**
 * The sheet's shape: rounded top corners.
 */
val contentPadding: Shape = RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius)

/**
 * The sheet's drag handle is a pill.
 */
object cornerShape {
    val handle: Shape = RoundedCornerShape(50)
}
