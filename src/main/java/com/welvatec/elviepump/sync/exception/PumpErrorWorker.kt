/*
 * Uploads each stored pump error to the remote service and deletes it locally once sent.
 * createWork loads the errors, uploads them all and maps the gathered results to success; an error
 * anywhere becomes a failure result.
 */
package com.welvatec.elviepump.sync.exception

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.api.request.PumpErrorRequest
import app.bluetooth.util.toBase64
import app.sessions.PumpErrorRepository
import com.welvatec.elviepump.remote.service.ApiPumpService
import datetime.DateFormatter
import domain.PumpError
import io.reactivex.Observable
import io.reactivex.Single

class PumpErrorWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val pumpErrorRepository: PumpErrorRepository,
    private val apiPumpService: ApiPumpService
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return pumpErrorRepository.getPumpErrors()
            .flatMap { uploadPumpErrors(it) }
            .map(PumpErrorSuccessMapper)
            .onErrorReturnItem(Result.failure())
    }

    /**
     * flatMapSingle uploads concurrently and toList emits only once every upload succeeds; an
     * empty error list still yields success.
     */
    private fun uploadPumpErrors(errors: List<PumpError>): Single<List<Unit>> {
        return Observable.fromIterable(errors)
            .flatMapSingle { uploadSingleError(it) }
            .toList()
    }

    /**
     * Deletion waits for createPumpError to emit, so an error whose upload fails stays stored,
     * while errors already sent stay deleted.
     */
    private fun uploadSingleError(error: PumpError): Single<Unit> {
        return Single.just(error.toPumpErrorRecord())
            .flatMap { apiPumpService.createPumpError(it) }
            .flatMap { pumpErrorRepository.deletePumpError(error) }
    }

    /**
     * The exception goes as Base64 and the time is formatted in the system zone.
     */
    private fun PumpError.toPumpErrorRecord(): PumpErrorRequest {
        return PumpErrorRequest(
            pumpId = pumpId,
            hardwareVersion = hardwareVersion,
            firmwareVersion = firmwareVersion,
            appVersion = appVersion,
            retrievedDateTime = DateFormatter.formatSystemZone(retrievedDateTime),
            pairedDeviceType = pairedDeviceType,
            exception = exception.toBase64()
        )
    }
}
