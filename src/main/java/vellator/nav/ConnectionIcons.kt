package vellator.nav

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Drawable ids of the pump pairing screens: the success and failure pictures and the frames of the
 * wake-up animations.
 */
object ConnectionIcons {
    @DrawableRes val blink: Int = R.drawable.connection_blink
    @DrawableRes val connectedOne: Int = R.drawable.connection_connected_one
    @DrawableRes val connectionFailure: Int = R.drawable.connection_failure
    @DrawableRes val play_end: Int = R.drawable.connection_play_end
    @DrawableRes val play_start: Int = R.drawable.connection_play_start
    @DrawableRes val power_end: Int = R.drawable.connection_power_end
    @DrawableRes val power_start: Int = R.drawable.connection_power_start
    @DrawableRes val stepConnected: Int = R.drawable.connection_step_connected
    @DrawableRes val twoPumpsConnected: Int = R.drawable.connection_two_pumps_connected
}
