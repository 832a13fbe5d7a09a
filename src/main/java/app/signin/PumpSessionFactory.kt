/*
 * Builds a PumaConnection for a BLE device by combining the device, pump info and disconnection
 * callback from each call with collaborators the factory holds for its lifetime.
 */
package app.signin

import app.firmware5.FirmwareReader
import app.pump2.PumaConnection
import app.pump2.PumpConnection
import app.schedulers.ConnectionStreams
import app.sessions.PumpErrorRepository
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import firmwareinfo.FirmwareVersionChecker
import java.security.NoSuchAlgorithmException
import pump.timesync.TimeSyncStep
import com.polidea.rxandroidble2.RxBleDevice
import app.sync.SyncScheduler

/**
 * Each dependency is handed to every connection this factory creates, so all of its connections
 * share the same preferences, repositories, sync scheduler and stream schedulers.
 */
class PumpSessionFactory(
    private val pumpPreferences: PumpPreferences,
    private val firmwareFileReader: FirmwareReader,
    private val pumpErrorRepository: PumpErrorRepository,
    private val pumpErrorSync: SyncScheduler,
    private val pumaDeviceTimeSetter: TimeSyncStep,
    private val firmwareVersionComparator: FirmwareVersionChecker,
    private val schedulers: ConnectionStreams

) {

    /**
     * The checked NoSuchAlgorithmException is declared for Java callers, and the only call here
     * that could raise it is the PumaConnection constructor.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createSession(
        rxBleDevice: RxBleDevice,
        info: PumpInfo,
        disconnectionHandle: (PumpInfo) -> Unit
    ): PumpConnection {
        val pumpConnection =  PumaConnection(
            info,
            rxBleDevice,
            schedulers,
            pumpPreferences = pumpPreferences,
            firmwareFileReader = firmwareFileReader,
            pumpErrorRepository = pumpErrorRepository,
            pumpErrorSync = pumpErrorSync,
            pumaDeviceTimeSetter = pumaDeviceTimeSetter,
            firmwareVersionComparator = firmwareVersionComparator,
            disconnectionHandle = disconnectionHandle
        )
        return pumpConnection
    }
}
