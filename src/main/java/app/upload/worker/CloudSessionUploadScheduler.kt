/*
 * Queues a single background upload of cloud sessions through WorkManager and cancels it by tag.
 * schedule enqueues unique work with KEEP, so later calls add nothing while a request under this
 * name is pending or running. The request waits one second, runs only with a connected network,
 * and retries with linear backoff.
 */
package app.upload.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welvatec.elviepump.remote.worker.upload.CloudSessionUploadWorker
import java.util.concurrent.TimeUnit

class CloudSessionUploadScheduler(private val context: Context) : Scheduler {
    override fun schedule() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            UNIQUE_CLOUD_SESSION_UPLOAD_WORK,
            ExistingWorkPolicy.KEEP,
            createUploadRequest()
        )
    }

    override fun cancel() {
        // Cancels by the tag that every request built here carries, rather than by the unique work
        // name.
        WorkManager.getInstance(context).cancelAllWorkByTag(CLOUD_SESSION_UPLOAD_TAG)
    }

    private fun createUploadRequest(): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(CloudSessionUploadWorker::class.java)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, DEFAULT_INTERVAL_SECS, TimeUnit.SECONDS)
            .setConstraints(createConstraints())
            .addTag(CLOUD_SESSION_UPLOAD_TAG)
            .build()
    }

    private fun createConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    companion object {
        private const val CLOUD_SESSION_UPLOAD_TAG = "cloud_session_upload_tag"
        /**
         * With linear backoff the retries come about 30, 60 and then 90 seconds after successive
         * failures.
         */
        private const val DEFAULT_INTERVAL_SECS = 30L
        private const val UNIQUE_CLOUD_SESSION_UPLOAD_WORK = "cloud_session_upload_worker"
    }
}
