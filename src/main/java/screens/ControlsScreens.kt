package screens

import com.welvatec.elviepump.R

/**
 * View and navigation ids the controls activity opens its screens with.
 */
object ControlsScreens {
    /** The activity's navigation host. */
    val TIMER_SCREEN: Int = R.id.navHostFragment

    /**
     * The controls screen's action to the timer, the same one its live-timer button takes
     * (ControlsUrls.DEFAULT).
     */
    val TIMER_PAGE: Int = R.id.action_controls_default
}
