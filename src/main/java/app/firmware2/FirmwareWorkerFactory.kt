/*
 * Lets WorkManager build PumpFirmwareUpgradeWorker with its dependencies passed in, because the
 * default factory only calls a constructor that takes a context and parameters. Returning null for
 * any other class name sends creation back to WorkManager's default reflection-based path.
 */
package app.firmware2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import firmware.FirmwareRequiredActionRelay
import app.pump2.PumpApi
import com.welvatec.elviepump.pumafirmware.FirmwareUpdateExecutor
import com.welvatec.elviepump.pumafirmware.FirmwareUpdateManager
import com.welvatec.elviepump.pumafirmware.PumpFirmwareUpgradeWorker

class FirmwareWorkerFactory(
    private val firmwareUpdateTypeProvider: FirmwareUpdateManager,
    private val firmwareUpdateActionExecutor: FirmwareUpdateExecutor,
    private val pumpBluetoothManager: PumpApi,
    private val firmwareRequiredActionRelay: FirmwareRequiredActionRelay,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return when (workerClassName) {
            // Matches the fully qualified class name that WorkManager stored with the request.
            PumpFirmwareUpgradeWorker::class.java.name -> PumpFirmwareUpgradeWorker(
                appContext = appContext,
                workerParams = workerParameters,
                firmwareUpdateTypeProvider = firmwareUpdateTypeProvider,
                firmwareUpdateActionExecutor = firmwareUpdateActionExecutor,
                pumpBluetoothManager = pumpBluetoothManager,
                firmwareRequiredActionRelay = firmwareRequiredActionRelay
            )
            else -> null
        }
    }

}
