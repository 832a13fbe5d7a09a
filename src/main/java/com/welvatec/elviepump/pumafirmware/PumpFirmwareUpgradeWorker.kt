/*
 * Reads a MAC address and chip type from the work input. A single Rx chain then checks
 * connectability, asks FirmwareUpdateManager for the update state, runs FirmwareUpdateExecutor and
 * turns its result into a relay call. Errors in that chain are swallowed, then forgetDevice is
 * called for the pump, and the work reports success either way. forgetDevice also runs, blocking,
 * if the subscription is disposed.
 */
package com.welvatec.elviepump.pumafirmware

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import app.firmware2.logMessage
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import app.pump2.PumpApi
import ixrofen.MacChipInfo
import firmware.FirmwareRequiredActionRelay

/**
 * Runs the firmware update for the pump given by the input data and reports the
 * follow-up action for that pump to [FirmwareRequiredActionRelay].
 */
class PumpFirmwareUpgradeWorker(
        appContext: Context,
        workerParams: WorkerParameters,
        private val firmwareUpdateTypeProvider: FirmwareUpdateManager,
        private val firmwareUpdateActionExecutor: FirmwareUpdateExecutor,
        private val pumpBluetoothManager: PumpApi,
        private val firmwareRequiredActionRelay: FirmwareRequiredActionRelay
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {

        logMessage("PumpFirmwareUpgradeWorker createWork")

        val macAddressString = inputData.getString(IN_KEY_MAC_ADDRESS) ?: return Single.just(Result.failure())
        // valueOf throws for a name matching no PumaChipType constant, so only an absent key
        // returns failure here.
        val pumaChipType = inputData.getString(IN_KEY_PUMA_CHIP_TYPE)?.let { PumaChipType.valueOf(it) } ?: return Single.just(Result.failure())

        val upgradablePump = MacChipInfo(MacAddress(macAddressString), pumaChipType)

        // The connectable flag itself is ignored: only an error from checkConnectable stops the
        // chain. onErrorComplete turns any error in these steps into plain completion.
        val updateSequence = isPumpConnected(macAddressString)
                .flatMap { fetchFirmwareUpdateType(upgradablePump) }
                .flatMap { firmwareUpdateType ->
                    logMessage("PumpFirmwareUpgradeWorker firmware update type: $firmwareUpdateType")
                    firmwareUpdateActionExecutor.executeUpdate(firmwareUpdateType, upgradablePump) }
                .flatMapCompletable { firmwareUpdateResult -> runFirmwareUpdateStep(firmwareUpdateResult, macAddressString) }
                .onErrorComplete()

        // prepareFirmwareUpdate calls forgetDevice once the chain completes. toWorkResult maps
        // both completion and a forgetDevice error to success, so this path never asks WorkManager
        // to retry.
        return updateSequence
                .prepareFirmwareUpdate(macAddressString)
                .toWorkResult()
                .stopResponseListenerOnDispose(macAddressString)
    }

    private fun fetchFirmwareUpdateType(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
            firmwareUpdateTypeProvider.updateFirmware(upgradablePump)
                    .doOnError { Timber.e("Firmware update type: ERROR: $it") }

    private fun isPumpConnected(macAddressString: String): Single<Boolean> {
        // defer makes checkConnectable run at subscription rather than when createWork builds the
        // chain.
        return Single
                .defer { pumpBluetoothManager.checkConnectable(MacAddress(macAddressString)) }
    }

    /**
     * Completable.defer delays the forgetDevice call until the update chain has completed.
     */
    private fun Completable.prepareFirmwareUpdate(macAddressString: String) = this
            .andThen(Completable.defer { pumpBluetoothManager.forgetDevice(MacAddress(macAddressString)) })

    private fun Completable.toWorkResult(): Single<Result> = this
            .andThen(Single.just(Result.success()))
            .onErrorReturnItem(Result.success())

    /**
     * If the work is stopped and the subscription disposed, forgetDevice still runs and blocks the
     * disposing thread until it finishes. blockingGet returns the error, or null on completion.
     */
    private fun Single<Result>.stopResponseListenerOnDispose(macAddressString: String): Single<Result> {
        return doOnDispose {
            val error = pumpBluetoothManager.forgetDevice(MacAddress(macAddressString))
                    .blockingGet()

            if (error != null) {
                Timber.e(error, "Error occurred while stopping firmware response listener in blockingGet manner")
            }
        }
    }

    /**
     * Only BootloaderReady and Completed touch the relay: the first marks the pump as requiring
     * action and the second clears that mark. NotRequired and Failed leave the relay unchanged.
     */
    private fun runFirmwareUpdateStep(firmwareUpdateResult: FirmwareUpdateResult, macAddressString: String): Completable {
        return when (firmwareUpdateResult) {
            FirmwareUpdateResult.BootloaderReady -> {
                Completable.fromAction { firmwareRequiredActionRelay.markRequired(MacAddress(macAddressString)) }
            }
            FirmwareUpdateResult.Completed -> {
                Completable.fromAction { firmwareRequiredActionRelay.cancelRequired(MacAddress(macAddressString)) }
            }
            else -> Completable.complete()
        }
    }

    /**
     * Input data keys; the chip type value must be the exact name of a PumaChipType constant.
     */
    companion object {
        const val IN_KEY_MAC_ADDRESS: String = "mac_address"
        const val IN_KEY_PUMA_CHIP_TYPE: String = "chip_type"
    }
}
