/*
 * Runs four session upload use cases as one background job, in a fixed order: user sessions, then
 * Puma sessions, then Lima sessions, then deleted sessions. The job reports success only if all
 * four complete; otherwise it asks for a retry.
 */
package com.welvatec.elviepump.sync.api.worker.upload

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Completable
import io.reactivex.Single
import tb.UploadDeletedUserSessionsUseCase
import tb.UploadLimaSessionsUseCase
import tb.UploadPumaSessionsUseCase
import tb.UploadUserSessionsUseCase

class CloudSessionUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val uploadUserSessionsUseCase: UploadUserSessionsUseCase,
    private val uploadPumaSessionsUseCase: UploadPumaSessionsUseCase,
    private val uploadLimaSessionsUseCase: UploadLimaSessionsUseCase,
    private val uploadDeletedUserSessionsUseCase: UploadDeletedUserSessionsUseCase
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return upload().toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    private fun upload(): Completable {
        // Each invoke() is called while the chain is being built, but andThen subscribes to each
        // step only after the one before it completes. The first error skips the remaining steps,
        // and a retry reruns the whole chain from the first upload.
        return uploadUserSessionsUseCase.invoke()
            .andThen(uploadPumaSessionsUseCase.invoke())
            .andThen(uploadLimaSessionsUseCase.invoke())
            .andThen(uploadDeletedUserSessionsUseCase.invoke())
    }
}
