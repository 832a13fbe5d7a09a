/*
 * Schedules and cancels a one-time WorkManager job that runs CloudSessionDownloadWorker only once
 * the device has a network connection. schedule enqueues it as unique work under a fixed name with
 * the KEEP policy, so if a request with that name is already pending or running, the new one is
 * dropped. Failed runs retry with a linear backoff. cancel removes all work carrying the shared
 * tag.
 */
package download

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.upload.worker.Scheduler
import com.welvatec.elviepump.remote.worker.download.CloudSessionDownloadWorker
import java.util.concurrent.TimeUnit

class CloudSessionDownloadScheduler(private val context: Context): Scheduler {

    private fun buildConstraints() = Constraints.Builder()
        .setRequiredNetworkType(
            NetworkType.CONNECTED
        )
        .build()

    private fun buildWorkRequest(): OneTimeWorkRequest = OneTimeWorkRequest.Builder(CloudSessionDownloadWorker::class.java)
        .setConstraints(buildConstraints())
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            WORK_REQUEST_RETRY_INTERVAL_SECONDS,
            TimeUnit.SECONDS
        )
        .addTag(CLOUD_SESSION_DOWNLOAD_WORKER_TAG)
        .build()

    override fun cancel() {
        WorkManager.getInstance(context).cancelAllWorkByTag(CLOUD_SESSION_DOWNLOAD_WORKER_TAG)
    }

    override fun schedule() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            CLOUD_SESSION_DOWNLOAD_WORKER_NAME,
            ExistingWorkPolicy.KEEP,
            buildWorkRequest()
        )
    }

    companion object {
        private const val CLOUD_SESSION_DOWNLOAD_WORKER_NAME = "cloud_session_download_worker"
        private const val CLOUD_SESSION_DOWNLOAD_WORKER_TAG = "cloud_session_download_worker_tag"
        /**
         * With LINEAR backoff, each retry waits this base times the attempt count, so about 30,
         * 60, then 90 seconds.
         */
        private const val WORK_REQUEST_RETRY_INTERVAL_SECONDS = 30L
    }
}
