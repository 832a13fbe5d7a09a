package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours handed to views outside Compose.
 */
object ElvieColors {
    /**
     * Toolbar of the Custom Tabs the app opens (the other callers pass 0xF6F6F6).
     */
    val customTabToolbar: Color = Color(0xFFF6F6F6)
}
