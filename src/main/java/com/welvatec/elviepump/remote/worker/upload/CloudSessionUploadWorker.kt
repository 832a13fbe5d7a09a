/*
 * Sends user, puma, lima and deleted user sessions in one background work unit: createWork merges
 * the four use case Completables and returns success only if all of them complete, failure
 * otherwise.
 */
package com.welvatec.elviepump.remote.worker.upload

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.sync.LimaUploaderProvider
import app.sync.PumaUploaderProvider
import app.sync.SessionDeleter
import app.sync.SessionUploader
import io.reactivex.Completable
import io.reactivex.Single

class CloudSessionUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val uploadUserSessionsUseCase: SessionUploader,
    private val uploadPumaSessionsUseCase: PumaUploaderProvider,
    private val uploadLimaSessionsUseCase: LimaUploaderProvider,
    private val uploadDeletedUserSessionsUseCase: SessionDeleter,
): RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return mergeUploads()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
    }

    /**
     * mergeDelayError runs all four at once and holds back any error until every source ends, so
     * one failed upload doesn't stop the others.
     */
    private fun mergeUploads() =
        Completable.mergeDelayError(
            listOf(
                uploadUserSessionsUseCase(),
                uploadPumaSessionsUseCase(),
                uploadLimaSessionsUseCase(),
                uploadDeletedUserSessionsUseCase()
            )
        )

}
