/*
 * Maps each AppState to the localization key of its action button and to the analytics event name
 * sent for that button. Both are when expressions with no else branch, so the compiler requires
 * every AppState to be handled, and adding a state forces an entry in each map. Several states
 * share one key or event; for example, all three HOME_ connection states give connect.
 */
package com.welvatec.elviepump.util

import java.security.InvalidParameterException

fun AppState.toButtonTextKey(): String = when (this) {
    AppState.LOCATION_SERVICE_NOT_ENABLED -> "device_info.button_location_service"
    AppState.LOCATION_PERMISSION_NOT_GRANTED -> "device_info.button_location_permission"
    AppState.BLUETOOTH_PERMISSION_NOT_GRANTED -> "connection.button_bluetooth_permission"
    AppState.BLUETOOTH_NOT_ENABLED -> "connection.button_turn_on_bluetooth"
    // Unavailable Bluetooth shows the same turn-on label as disabled Bluetooth.
    AppState.BLUETOOTH_NOT_AVAILABLE -> "connection.button_turn_on_bluetooth"
    AppState.BLUETOOTH_OK -> "connection.button_scan"
    AppState.SCANNING -> "connection.button_stop_scan"
    // Connecting and a scan error both show the scan label that BLUETOOTH_OK uses.
    AppState.CONNECTING -> "connection.button_scan"
    AppState.SCAN_ERROR -> "connection.button_scan"
    AppState.HOME_CONNECT -> "connection.button_connect"
    AppState.HOME_AUTO_CONNECTION -> "connection.button_connect"
    AppState.HOME_MANUAL_CONNECTION -> "connection.button_connect"
    AppState.HOME_SIGN_IN -> "signin.button_signin"
    AppState.HOME_CONTROLS -> "home.button_controls"
    AppState.LIVE_CONTROL_START -> "control_status.button_start"
    AppState.LIVE_CONTROL_FINISH -> "control_status.button_finish"
    AppState.LIVE_CONTROL_GO_TO_HOME -> "control_status.button_home"
    AppState.TIMER_STARTED -> "timer.button_stop"
    AppState.TIMER_STOPPED -> "timer.button_set_time"
    AppState.TIMER_RESET -> "timer.button_reset"
    AppState.TIMER_DISABLED -> "timer.button_set_time"
    AppState.SUMMARY_SAVE -> "session_finish.button_save"
}

fun AppState.toAnalyticsEvent(): String = when (this) {
    AppState.LOCATION_SERVICE_NOT_ENABLED -> "turn_on_location_service"
    AppState.LOCATION_PERMISSION_NOT_GRANTED -> "grant_local_permission"
    AppState.BLUETOOTH_PERMISSION_NOT_GRANTED -> "grant_local_permission"
    AppState.BLUETOOTH_NOT_ENABLED -> "turn_on_bluetooth"
    // BLUETOOTH_NOT_AVAILABLE, CONNECTING and SCAN_ERROR have no event and throw
    // InvalidParameterException, so callers must not log a button press in those states.
    AppState.BLUETOOTH_NOT_AVAILABLE ->
        throw InvalidParameterException("State Button analytic event unknown $this")
    AppState.BLUETOOTH_OK -> "device_info_scan"
    AppState.SCANNING -> "device_info_stop_scan"
    AppState.CONNECTING ->
        throw InvalidParameterException("State Button analytic event unknown $this")
    AppState.SCAN_ERROR ->
        throw InvalidParameterException("State Button analytic event unknown $this")
    AppState.HOME_CONNECT -> "connect"
    AppState.HOME_AUTO_CONNECTION -> "connect"
    AppState.HOME_MANUAL_CONNECTION -> "connect"
    AppState.HOME_SIGN_IN -> "home_sign_in"
    AppState.HOME_CONTROLS -> "start_join_session"
    AppState.LIVE_CONTROL_START -> "start_session"
    AppState.LIVE_CONTROL_FINISH -> "finish_session"
    AppState.LIVE_CONTROL_GO_TO_HOME -> "go_to_home"
    AppState.TIMER_STARTED -> "timer_start"
    AppState.TIMER_STOPPED -> "timer_stop"
    AppState.TIMER_RESET -> "timer_reset"
    // A disabled timer reports timer_stop, the same event as TIMER_STOPPED.
    AppState.TIMER_DISABLED -> "timer_stop"
    AppState.SUMMARY_SAVE -> "summary_save"
}
