/*
 * Narrows a pump device state to the one pump with a given index, yielding NoDevices when a single
 * device has another index.
 */
package sync.state

import app.pump2.PumpDeviceState

fun PumpDeviceState.withPumpSelected(index: Int): PumpDeviceState = when {
    this == PumpDeviceState.NoDevices -> this
    this is PumpDeviceState.SingleDevice && this.index == index -> this
    this is PumpDeviceState.DoubleDevices -> toPumpSelection(index)
    else -> PumpDeviceState.NoDevices
}

/**
 * If neither pair's index matches, the second pair is chosen; for example, indexes 1 and 2 with
 * index 5 give pump 2.
 */
private fun PumpDeviceState.DoubleDevices.toPumpSelection(index: Int): PumpDeviceState {
    return if (first.first.toInt() == index) {
        PumpDeviceState.SingleDevice(
            first.first.toInt(),
            first.second
        )
    } else PumpDeviceState.SingleDevice(second.first.toInt(), second.second)
}
