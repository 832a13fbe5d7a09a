/*
 * Groups the basic values read from a pump: hardware and firmware versions, system id, current
 * time, light flag and an optional pump state.
 */
package app.pump.model

import bluetooth.response.PumpStateCharacteristicResponse

data class BasePumpCharacteristics(
    val hardwareVersion: String,
    val firmwareVersion: String,
    val systemId: String,
    val currentTime: Long,
    val pumpState: PumpStateCharacteristicResponse?,
    val lightOn: Boolean
)
