/*
 * Schedules background runs of PumpErrorWorker through WorkManager for the SyncScheduler contract.
 * Each schedule() call builds a fresh one-time request, which waits one second and needs a
 * connected network, and enqueues it under one unique name.
 */
package app.zenvavik

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.sync.SyncScheduler
import com.welvatec.elviepump.sync.exception.PumpErrorWorker
import java.util.concurrent.TimeUnit

class PumpErrorScheduler(
    private val context: Context,
) : SyncScheduler {

    private fun buildConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    private fun buildWorkRequest(): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(PumpErrorWorker::class.java)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .setConstraints(buildConstraints())
            .build()
    }

    override fun schedule() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "pump_error_identifier",
            ExistingWorkPolicy.KEEP,
            buildWorkRequest()
        )
    }

    companion object
}
