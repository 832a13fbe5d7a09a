/*
 * Copies weight, temperature, duration and the raw status value into a BottleState.
 */
package packets

import app.pump.model.BottleState

internal fun BottleStatusPacket.toBottleStatus(): BottleState {
    return BottleState(weight, temperature, duration, status.value)
}
