/*
 * Chooses which bottom button to show, either from one device state or from the states of several
 * devices.
 */
package app.pump.state

enum class BottomButtonState {
    SHOW_START, SHOW_FINISH, DO_NOT_SHOW;

    companion object {
        fun forDeviceState(deviceState: DeviceState): BottomButtonState {
            return when {
                deviceState == DeviceState.NOT_STARTED -> SHOW_START
                deviceState.isPausedOrRunning() -> SHOW_FINISH
                else -> DO_NOT_SHOW
            }
        }

        /**
         * SHOW_START needs some NOT_STARTED device and none paused or running; [NOT_STARTED,
         * RUNNING] gives SHOW_FINISH, and an empty list gives DO_NOT_SHOW.
         */
        fun forDeviceStates(deviceStates: List<DeviceState>): BottomButtonState {
            return when {
                deviceStates.any { it == DeviceState.NOT_STARTED } &&
                    deviceStates.none { checkedPumpStatus ->
                        checkedPumpStatus.isPausedOrRunning()
                    } -> SHOW_START


                deviceStates.any { it.isPausedOrRunning() } -> SHOW_FINISH
                else -> DO_NOT_SHOW
            }
        }
    }
}
