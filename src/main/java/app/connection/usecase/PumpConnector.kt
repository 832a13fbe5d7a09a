/*
 * Connects to a given pump and reports success or failure as a Result.
 */
package app.connection.usecase

import com.welvatec.elviepump.data.domain.device.PumpInfo

interface PumpConnector {
  suspend operator fun invoke(pumpInfo: PumpInfo): Result<Unit>
}
