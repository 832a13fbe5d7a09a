package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.sidemenu.Dimens

/**
 * Fills the shape with the brush and outlines it in the border colour.
 */
fun Modifier.borderedBackground(borderColor: Color, brush: Brush, shape: Shape): Modifier =
    this.border(Dimens.borderWidth, borderColor, shape).background(brush, shape)
