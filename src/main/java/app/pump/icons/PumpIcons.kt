package app.pump.icons

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Icons of the play/pause button by pump state, its searching spinner, and the finish session
 * dialog.
 */
object PumpIcons {
    @DrawableRes val play: Int = R.drawable.selector_play_button
    @DrawableRes val pause: Int = R.drawable.selector_pause_button
    @DrawableRes val searching: Int = R.drawable.selector_connecting_button
    @DrawableRes val connect: Int = R.drawable.selector_disconnected_button
    @DrawableRes val spinner: Int = R.drawable.controls_spinner
    @DrawableRes val finishSession: Int = R.drawable.controls_finish_session
}
