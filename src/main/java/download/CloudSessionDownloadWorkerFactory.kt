/*
 * Lets WorkManager build CloudSessionDownloadWorker with the SessionSyncAction passed in here.
 * createWorker matches on the fully qualified class name. For any other worker class it returns
 * null, which makes WorkManager fall back to its default factory.
 */
package download

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.sync.SessionSyncAction
import com.welvatec.elviepump.remote.worker.download.CloudSessionDownloadWorker

class CloudSessionDownloadWorkerFactory(
    private val downloadUserSessionsUseCase: SessionSyncAction
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        return if (workerClassName == CloudSessionDownloadWorker::class.java.name) {
            CloudSessionDownloadWorker(
                appContext,
                workerParameters,
                downloadUserSessionsUseCase
            )
        } else {
            null
        }
    }
}
