/*
 * Defines four color constants that ControlsColors uses as defaults for its constructor arguments.
 */
package controls.ui.theme

import androidx.compose.ui.graphics.Color

val primaryColor: Color = Color(0xFFF6FCFB)
val accentColor: Color = Color(0xFFF2FBF9)
val surfaceColor: Color = Color(0xFFEBF5F1)
val borderColor: Color = Color(0xFFC1EADF)
