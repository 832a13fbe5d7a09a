/*
 * A suspending, invokable contract that starts a connection to one pump.
 */
package app.connection.usecase

import com.welvatec.elviepump.data.domain.device.PumpInfo

interface MacConnectUseCase {
    suspend operator fun invoke(pumpInfo: PumpInfo)
}
