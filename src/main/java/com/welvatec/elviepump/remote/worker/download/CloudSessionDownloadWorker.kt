/*
 * Runs the session download action as WorkManager work, turning its completion into Result.success
 * and any error into Result.failure after logging. The extra SessionSyncAction constructor
 * parameter means the worker can only be created through a custom WorkerFactory that supplies it.
 */
package com.welvatec.elviepump.remote.worker.download

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.sync.SessionSyncAction
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class CloudSessionDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val downloadUserSessions: SessionSyncAction
) : RxWorker(appContext, workerParams) {

    /**
     * Returning failure instead of retry means WorkManager will not reschedule this run after an
     * error; ErrorLogger still logs the error first.
     */
    override fun createWork(): Single<Result> = downloadUserSessions()
        .doOnSubscribe(StartLogger::logStart)
        .toSingleDefault(Result.success())
        .doOnSuccess(SuccessLogger::logSuccess)
        .doOnError(ErrorLogger::logError)
        .onErrorReturnItem(Result.failure())

    private object StartLogger {
        fun logStart(d: Disposable) {
            Timber.tag("DT_CLOUD_SYNC").d("Starting cloud sync work ")
        }
    }

    private object SuccessLogger {
        fun logSuccess(s: Result) {
            Timber.tag("DT_CLOUD_SYNC").d("Cloud sync work success")
        }
    }

    private object ErrorLogger {
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
