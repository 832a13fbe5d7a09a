package urls

import com.welvatec.elviepump.R

/**
 * Navigation action ids of the controls screen.
 */
object ControlsUrls {
    /** The action the controls screen takes once a finish is confirmed. */
    val DEFAULT: Int = R.id.action_controls_default
}
