/*
 * Bundles a pump session's metadata, hardware data and configuration with the index of the pump.
 */
package app.pump.model

import app.pump.session.PumpSessionConfiguration
import app.pump.session.PumpSessionHardwareData
import app.pump.session.PumpSessionMetadata

data class PumpSessionCharacteristics(
    val metadata: PumpSessionMetadata,
    val hardwareData: PumpSessionHardwareData,
    val configuration: PumpSessionConfiguration,
    val pumpIndex: Int
)
