/*
 * Hands out one sync step for each SyncType, creating both lazily and reusing them afterwards.
 * stopAll disposes whichever steps have been created.
 */
package app.torrevan

import app.pump.commands2.RequestDispatcher
import app.sync.SyncScheduler
import app.sessions.PumpErrorRepository
import pump.packet.PumpPacket

class ZenvaVikRegistry(
    private val pumpErrorRepository: PumpErrorRepository,
    private val pumpErrorSync: SyncScheduler
) {
    private var configurationSync: ConnectionStep<PumpPacket>? = null
    private var exceptionSync: ConnectionStep<PumpPacket>? = null

    fun getSync(type: SyncType, commandExecutor: RequestDispatcher): ConnectionStep<PumpPacket> {
        // Both steps are built on the first call, whatever type is requested. The dispatchers
        // passed on later calls are not used, because the existing steps are kept.
        if (exceptionSync == null) {
            exceptionSync = PumpErrorFetcher(commandExecutor, pumpErrorRepository, pumpErrorSync)
        }

        if (configurationSync == null) {
            configurationSync = PumpConfigFetcher(commandExecutor)
        }

        return when(type) {
            SyncType.CONFIGURATION -> configurationSync!!
            SyncType.PUMP_EXCEPTION -> exceptionSync!!
        }

    }

    fun stopAll() {
        configurationSync?.dispose()
        exceptionSync?.dispose()
    }

    enum class SyncType {
        CONFIGURATION,
        PUMP_EXCEPTION
    }
}
