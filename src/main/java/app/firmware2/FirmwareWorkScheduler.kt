/*
 * Carries out FirmwareScheduler with WorkManager. Each upgrade becomes a one-time
 * PumpFirmwareUpgradeWorker request that starts after a one-second delay and carries the pump's
 * MAC address and chip type name. Every request gets a shared tag and is queued under one unique
 * work name. Cancelling removes all work with that tag.
 */
package app.firmware2

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.welvatec.elviepump.pumafirmware.PumpFirmwareUpgradeWorker
import ixrofen.MacChipInfo
import java.util.concurrent.TimeUnit

class FirmwareWorkScheduler(
    private val context: Context
) : FirmwareScheduler {

    companion object {

        private const val PUMP_FIRMWARE_BACKGROUND_WORKER_NAME = "pump_firmware_background_worker_name"

        private const val PUMP_FIRMWARE_BACKGROUND_WORKER_TAG = "pump_firmware_background_worker_tag"

    }

    /**
     * The worker gets these two keys as its input, and chip_type holds the enum name, not its
     * ordinal.
     */
    private fun buildInputData(upgradablePump: MacChipInfo): Data = Data.Builder().apply {
        putString(
            "mac_address",
            upgradablePump.macAddress.value
        )
        putString(
            "chip_type",
            upgradablePump.chipType.name
        )
    }.build()

    /**
     * Builds no conditions, so WorkManager may run the request as soon as its delay passes.
     */
    private fun bluetoothConstraint(): Constraints {
        return Constraints.Builder().build()
    }

    private fun buildWorkRequest(upgradablePump: MacChipInfo): OneTimeWorkRequest {
        return OneTimeWorkRequestBuilder<PumpFirmwareUpgradeWorker>()
            .addTag(PUMP_FIRMWARE_BACKGROUND_WORKER_TAG)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .setConstraints(bluetoothConstraint())
            .setInputData(buildInputData(upgradablePump))
            .build()
    }

    override fun cancelUpgradeWork() {
        WorkManager.getInstance(context)
            .cancelAllWorkByTag(PUMP_FIRMWARE_BACKGROUND_WORKER_TAG)
    }

    override fun scheduleUpgrade(upgradablePump: MacChipInfo) {
        val workRequest = buildWorkRequest(upgradablePump)
        // APPEND_OR_REPLACE queues the new request after any pending one under this name, so
        // upgrades for both pumps run one after another. If the earlier chain failed or was
        // cancelled, a fresh chain starts instead.
        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(
                PUMP_FIRMWARE_BACKGROUND_WORKER_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
    }

}
