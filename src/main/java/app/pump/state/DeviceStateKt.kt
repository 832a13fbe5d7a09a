/*
 * These set-membership checks group device states; NOT_STARTED counts as active or starting but
 * not as paused or running.
 */
package app.pump.state

internal fun DeviceState.isActiveOrStarting() =
    setOf(DeviceState.NOT_STARTED, DeviceState.PAUSED, DeviceState.RUNNING).contains(this)

internal fun DeviceState.isPausedOrRunning() =
    setOf(DeviceState.PAUSED, DeviceState.RUNNING).contains(this)
