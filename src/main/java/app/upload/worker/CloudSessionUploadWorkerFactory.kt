/*
 * Builds upload workers with their use-case dependencies when WorkManager instantiates work by
 * class name. It matches only CloudSessionUploadWorker and passes the four injected collaborators
 * in constructor order. Any other name returns null, which lets WorkManager fall back to its
 * default factory.
 */
package app.upload.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.sync.LimaUploaderProvider
import app.sync.PumaUploaderProvider
import app.sync.SessionDeleter
import app.sync.SessionUploader
import com.welvatec.elviepump.remote.worker.upload.CloudSessionUploadWorker

class CloudSessionUploadWorkerFactory(
    private val uploadUserSessionsUseCase: SessionUploader,
    private val uploadPumaSessionsUseCase: PumaUploaderProvider,
    private val uploadLimaSessionsUseCase: LimaUploaderProvider,
    private val uploadDeletedUserSessionsUseCase: SessionDeleter
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matches against the fully qualified class name that WorkManager stores with each
        // request.
        return when (workerClassName) {
            CloudSessionUploadWorker::class.java.name -> CloudSessionUploadWorker(
                appContext,
                workerParameters,
                uploadUserSessionsUseCase,
                uploadPumaSessionsUseCase,
                uploadLimaSessionsUseCase,
                uploadDeletedUserSessionsUseCase
            )
            else -> null
        }
    }
}
