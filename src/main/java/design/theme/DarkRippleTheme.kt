package design.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.ui.graphics.Color

/**
 * Dark ripple for buttons on light or gradient backgrounds (style.darkRipple).
 */
@OptIn(ExperimentalMaterialApi::class)
val DarkRippleTheme: RippleConfiguration = RippleConfiguration(color = Color.Black)
