/*
 * Defines the Compose palette as base colors followed by role names that point at them. A role
 * such as content or iconSelected is retargeted by changing one assignment.
 */
package app.sidemenu

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The app's named palette for Compose screens.
 */
object ThemeColors {
    val blue: Color = Color(0xFF1F2A6B)
    val lightBlue: Color = Color(0xFF6B7299)
    val indigo: Color = Color(0xFF3A4488)
    val violet: Color = Color(0xFF8C6BC8)
    val purple: Color = Color(0xFF6A3FB5)
    val teal: Color = Color(0xFF4E9E8C)
    val tealLight: Color = Color(0xFF9ED6C7)
    val greenLight: Color = Color(0xFFF2FBF9)
    val yellow: Color = Color(0xFFA87900)
    val amber: Color = Color(0xFFF5A623)
    val lime: Color = Color(0xFFC6E377)
    val grey: Color = Color(0xFF9B9B9B)
    val white: Color = Color(0xFFFFFFFF)
    val background: Color = Color(0xFFF6FCFB)
    /**
     * Kotlin initializes object properties top to bottom, so each role color must stay below the
     * base color it refers to. Otherwise it would read that property before it is set.
     */
    val cardBackground: Color = white
    val fieldBackground: Color = tealLight
    val content: Color = blue
    val onSurface: Color = blue
    val iconSelected: Color = amber
    val iconUnselected: Color = lightBlue

    /** Vertical gradient behind the side menu, from blue to indigo. */
    val primaryGradient: Brush = Brush.verticalGradient(listOf(blue, indigo))
}
