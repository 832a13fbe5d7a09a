/*
 * Runs a pump firmware step as background work for the pump whose MAC address comes in the input
 * data. It starts the firmware response listener, asks for the required update type, executes it,
 * and raises a jump or standard alert through the relay when the result calls for one. Errors
 * along that chain are swallowed so the listener is still stopped and the work reports success; a
 * missing address is the only failure. Disposal before the end stops the listener synchronously
 * instead.
 */
package com.welvatec.elviepump.firmware

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import g9.PumpBluetoothManager
import io.reactivex.Completable
import io.reactivex.Single
import k5.MacAddress
import p7.FirmwareRequiredActionRelay
import p7.FirmwareUpdateActionExecutor
import p7.FirmwareUpdateExecutionResult
import p7.FirmwareUpdateType
import p7.FirmwareUpdateTypeProvider
import timber.log.Timber

class PumpFirmwareUpgradeWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val firmwareUpdateTypeProvider: FirmwareUpdateTypeProvider,
    private val firmwareUpdateActionExecutor: FirmwareUpdateActionExecutor,
    private val pumpBluetoothManager: PumpBluetoothManager,
    private val firmwareRequiredActionRelay: FirmwareRequiredActionRelay
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        // No address means no pump to contact, so this fails before the listener is started.
        val macAddress: String = inputData.getString("mac_address_key") ?: return Single.just(Result.failure())

        // The Boolean from starting the listener is ignored; it only ensures the listener runs
        // before the update type is requested.
        return startFirmwareResponses(macAddress)
            .flatMap { getRequiredAction(macAddress) }
            .flatMap { firmwareUpdateType ->
                firmwareUpdateActionExecutor.execute(firmwareUpdateType, MacAddress(macAddress))
            }
            .flatMapCompletable { informFirmwareRequiredActionRelay(it, macAddress) }
            .onErrorComplete()
            .andThenStopListener(macAddress)
            .toResult()
            .stopListenerOnDispose(macAddress)
    }

    /**
     * Errors are logged here and still propagate, to be swallowed by onErrorComplete in
     * createWork.
     */
    private fun getRequiredAction(
        macAddress: String
    ): Single<FirmwareUpdateType> =
        firmwareUpdateTypeProvider.getAction(MacAddress(macAddress))
            .doOnError { Timber.e("Firmware update type: ERROR: $it") }

    private fun informFirmwareRequiredActionRelay(
        firmwareUpdateExecutionResult: FirmwareUpdateExecutionResult,
        macAddress: String
    ) = when(firmwareUpdateExecutionResult) {
        // Only these two results reach the relay; any other completes with no effect.
        FirmwareUpdateExecutionResult.JumpRequired -> Completable.fromAction {
            firmwareRequiredActionRelay.requestJumpAlert(MacAddress(macAddress))
        }
        FirmwareUpdateExecutionResult.StandardRequired -> Completable.fromAction {
            firmwareRequiredActionRelay.requestStandardAlert(MacAddress(macAddress))
        }
        else -> Completable.complete()
    }

    /**
     * Deferred so the listener starts on subscription, not when the chain is assembled.
     */
    private fun startFirmwareResponses(macAddress: String): Single<Boolean> =
        Single.defer { pumpBluetoothManager.startFirmwareResponsesListener(MacAddress(macAddress)) }

    private fun Completable.andThenStopListener(macAddress: String): Completable =
        andThen(Completable.defer { pumpBluetoothManager.stopFirmwareResponsesListener(MacAddress(macAddress)) })

    private fun Single<Result>.stopListenerOnDispose(macAddress: String) =
        doOnDispose {
            // Completable.blockingGet returns the error, or null on success, so only a failed stop
            // is logged; the disposing thread waits meanwhile.
            pumpBluetoothManager
                .stopFirmwareResponsesListener(MacAddress(macAddress))
                .blockingGet()?.also {
                    Timber.e(
                        it,
                        "Error occurred while stopping firmware response listener in blockingGet manner"
                    )
                }
        }

    // Errors are reported as success so the work is not retried and other enqueued work is not cancelled
    private fun Completable.toResult(): Single<Result> = andThen(Single.just(Result.success()))
        .onErrorReturnItem(Result.success())
}
