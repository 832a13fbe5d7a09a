package theme

import com.welvatec.elviepump.R

/**
 * Backgrounds of the connect button (ElvieButtonNewDesign): one while scanning or timing, one
 * otherwise.
 */
object Drawables {
    val SCANNING_BACKGROUND = R.drawable.button_scanning_background
    val DEFAULT_BACKGROUND = R.drawable.button_default_background
}
