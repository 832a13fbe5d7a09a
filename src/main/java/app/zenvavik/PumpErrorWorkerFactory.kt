/*
 * Builds PumpErrorWorker instances for WorkManager and hands each one the repository and API
 * service this factory was constructed with.
 */
package app.zenvavik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.sessions.PumpErrorRepository
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.sync.exception.PumpErrorWorker

class PumpErrorWorkerFactory(
    private val pumpErrorRepository: PumpErrorRepository,
    private val apiPumpService: ApiPumpService
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matches on the fully qualified class name; returning null for any other class lets
        // WorkManager fall back to its default way of creating workers.
        return when (workerClassName) {
            PumpErrorWorker::class.java.name -> PumpErrorWorker(
                appContext = appContext,
                workerParams = workerParameters,
                pumpErrorRepository = pumpErrorRepository,
                apiPumpService = apiPumpService
            )

            else -> null
        }
    }

}
