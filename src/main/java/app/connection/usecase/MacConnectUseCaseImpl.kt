/*
 * Connects to a pump in MAC mode and publishes its progress. An InProgress event is sent before
 * the connector runs, then Connected or ConnectionFailed according to the connector's result.
 */
package app.connection.usecase

import app.pump.connection.ConnectionMode
import com.welvatec.elviepump.data.domain.device.PumpInfo
import pump.connection.ConnectionEventChannel

class MacConnectUseCaseImpl(
    private val connect: PumpConnector,
    private val connectionEvents: ConnectionEventChannel
) : MacConnectUseCase {

    override suspend fun invoke(pumpInfo: PumpInfo) {
        connectionEvents.emit(
            pump.connection.PumpConnectionState.InProgress(
                ConnectionMode.MAC,
                pumpInfo
            )
        )
        connect(pumpInfo)
            .onSuccess {
                connectionEvents.emit(
                    pump.connection.PumpConnectionState.Connected(
                        ConnectionMode.MAC,
                        pumpInfo
                    )
                )
            }
            .onFailure {
                // The failure event carries the connector's throwable, and every event holds the
                // same pumpInfo, so a consumer can match the outcome to the earlier InProgress.
                connectionEvents.emit(
                    pump.connection.PumpConnectionState.ConnectionFailed(
                        ConnectionMode.MAC,
                        pumpInfo,
                        it
                    )
                )
            }
    }
}
