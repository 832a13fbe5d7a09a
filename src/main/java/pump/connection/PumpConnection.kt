/*
 * A link to one pump that exposes its PumpInfo and is ended with disconnect.
 */
package pump.connection

import com.welvatec.elviepump.data.domain.device.PumpInfo

interface PumpConnection {

    val pumpInfo: PumpInfo

    fun disconnect()
}
