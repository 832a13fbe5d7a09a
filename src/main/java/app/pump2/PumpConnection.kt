package app.pump2

import com.welvatec.elviepump.data.domain.model.PumaChipType

/**
 * A PUMA pump's connection: the chip type read from the pump, and whether its set-up after
 * connecting has finished.
 */
interface PumpConnection : pump.connection.PumpConnection {

    val chipType: PumaChipType

    val isInitialized: Boolean
}
