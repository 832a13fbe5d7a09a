package app.sidemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Corner shapes of the app theme; buttons and cards use the medium one.
 */
public val shapes: Shapes = Shapes(
  small = RoundedCornerShape(8.dp),
  medium = RoundedCornerShape(Dimens.cornerRadius),
  large = RoundedCornerShape(24.dp)
)
