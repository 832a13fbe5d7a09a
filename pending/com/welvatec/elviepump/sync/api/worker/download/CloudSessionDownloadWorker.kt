/*
 * Runs the user-session download use case as a background job, reporting success when it completes
 * and asking for a retry on any error.
 */
package com.welvatec.elviepump.sync.api.worker.download

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Completable
import io.reactivex.Single
import tb.DownloadUserSessionsUseCase

class CloudSessionDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val downloadUserSessionsUseCase: DownloadUserSessionsUseCase
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        // Every error becomes a retry, so this job never reports failure; WorkManager simply
        // reruns it later under its backoff policy.
        return download().toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    private fun download(): Completable {
        return downloadUserSessionsUseCase.invoke()
    }
}
