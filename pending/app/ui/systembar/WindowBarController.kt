/*
 * Applies status and navigation bar colors and light-content flags to an Android Window. Each
 * color setter first writes the appearance flag through the WindowInsetsControllerCompat. It then
 * picks the color and stores it on the window as ARGB. Every step does nothing when the window is
 * null.
 */
package app.ui.systembar

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

class WindowBarController(private val view: View, private val window: Window?) :
    WindowBarStyler {

    /**
     * Null when there is no window, which makes every appearance call below do nothing.
     */
    private val insetsController = window?.let {
        WindowCompat.getInsetsController(it, view)
    }

    override fun setStatusBarColor(
        color: ULong,
        lightContent: Boolean,
        transformColorForLightContent: (color: Color) -> Color
    ) {
        // Runs before the color choice, so the check below reads the flag after this call. The
        // transform runs only when light content is asked for but the controller does not report
        // light bars, for example when it is null.
        setAppearanceLightStatusBars(lightContent)
        window?.let {
            val styledColor =
                if (lightContent && insetsController?.isAppearanceLightStatusBars != true) {
                    // The ULong is a packed Compose Color value; .value returns it in the same
                    // packed form.
                    transformColorForLightContent(Color(color)).value
                } else {
                    color
                }
            // toArgb converts to an sRGB ARGB Int, the form that Window expects.
            window.statusBarColor = Color(styledColor).toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: ULong,
        lightContent: Boolean,
        enforceContrast: Boolean,
        transformColorForLightContent: (color: Color) -> Color
    ) {
        setAppearanceLightNavigationBars(lightContent)
        // Contrast enforcement is set before the color, in the same order as the appearance flag.
        setNavigationBarContrastEnforced(enforceContrast)
        window?.let {
            val styledColor =
                if (lightContent &&
                    insetsController?.isAppearanceLightNavigationBars != true
                ) {
                    transformColorForLightContent(Color(color)).value
                } else {
                    color
                }
            window.navigationBarColor = Color(styledColor).toArgb()
        }
    }

    fun setNavigationBarContrastEnforced(enforce: Boolean) {
        // Window.isNavigationBarContrastEnforced exists only from API 29, so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = enforce
        }
    }

    fun setAppearanceLightNavigationBars(lightNavBars: Boolean) {
        insetsController?.isAppearanceLightNavigationBars = lightNavBars
    }

    fun setAppearanceLightStatusBars(lightStatusBars: Boolean) {
        insetsController?.isAppearanceLightStatusBars = lightStatusBars
    }
}
