/*
 * Lists the device states that the button and page logic switch on.
 */
package app.pump.state

enum class DeviceState {
    NOT_STARTED,
    PAUSED,
    RUNNING,
    CONNECTABLE,
    NOT_CONNECTABLE,
    SEARCHING_FOR_DEVICE
}
