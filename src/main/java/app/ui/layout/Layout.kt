package app.ui.layout

import com.welvatec.elviepump.R

/**
 * Layouts of the full-screen alerts.
 */
object Layout {
    val HELP_VIDEO: Int = R.layout.help_video
}
