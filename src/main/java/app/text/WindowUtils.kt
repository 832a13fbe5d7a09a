/*
 * Lets window content draw behind transparent status and navigation bars, and sets the bars' icons
 * to the variant meant for light backgrounds.
 */
package app.text

import android.view.Window
import androidx.core.view.WindowCompat

fun Window.makeEdgeToEdge() {
  WindowCompat.setDecorFitsSystemWindows(this, false)
  WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = true
  WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = true
  statusBarColor = android.graphics.Color.TRANSPARENT
  navigationBarColor = android.graphics.Color.TRANSPARENT
}
