/*
 * Turns a firmware update state into one FirmwareUpdateResult for a pump. States needing no
 * transfer map straight to a constant result. Patch and full-image states upload to the pump
 * first. If the upload reports success, they compare an MD5 of the bundled firmware file with the
 * string the pump returns from fetchPairingCode, and give BootloaderReady when matches() holds and
 * NotRequired otherwise. Errors in those transfer chains become NotRequired for
 * FileNotFoundException and Failed for anything else, so the returned Single completes with a
 * value instead of an error.
 */
package com.welvatec.elviepump.pumafirmware

import app.firmware2.BundledAndBufferedImageHash
import app.firmware2.FirmwareSizeResolver
import app.firmware5.FirmwareReader
import app.bluetooth.util.md5
import app.bluetooth.util.toHexString
import io.reactivex.Single
import java.io.FileNotFoundException
import firmware.models.PatchData
import app.pump2.PumpApi
import ixrofen.MacChipInfo
import app.upgrade.FirmwareUpgrader
import app.upgrade.PatchUploader

class FirmwareUpdateExecutor(
        private val pumpBluetoothManager: PumpApi,
        private val firmwareFileReader: FirmwareReader,
        private val patchTransferExecutor: PatchUploader,
        private val fullImageTransferExecutor: FirmwareUpgrader,
) {
    /**
     * Only PatchFound and FullImagePartialTransfer talk to the pump; other states return an
     * already-available value. NotUpgradable yields Completed, while FirmwareFileMissing and Error
     * both yield NotRequired.
     */
    fun executeUpdate(firmwareUpdateType: FirmwareUpdateState, upgradablePump: MacChipInfo): Single<FirmwareUpdateResult> {

        return when (firmwareUpdateType) {
            is FirmwareUpdateState.Jumping -> justBootloaderReady()

            is FirmwareUpdateState.PatchFound -> transferPatch(firmwareUpdateType.patchData, upgradablePump)

            is FirmwareUpdateState.FullImagePartialTransfer -> transferFullImage(firmwareUpdateType.startBlock, upgradablePump)

            is FirmwareUpdateState.NotUpgradable -> justCompleted()

            is FirmwareUpdateState.FirmwareFileMissing -> justNotNeeded()

            is FirmwareUpdateState.Error -> justSkipped()
        }
    }

    private fun justBootloaderReady(): Single<FirmwareUpdateResult> = Single.just(FirmwareUpdateResult.BootloaderReady)

    private fun justCompleted(): Single<FirmwareUpdateResult> = Single.just(FirmwareUpdateResult.Completed)

    /**
     * Returns the same NotRequired as justNotNeeded, so callers cannot tell Error from
     * FirmwareFileMissing by result.
     */
    private fun justSkipped(): Single<FirmwareUpdateResult> = Single.just(FirmwareUpdateResult.NotRequired)

    private fun justNotNeeded(): Single<FirmwareUpdateResult> = Single.just(FirmwareUpdateResult.NotRequired)

    /**
     * Sends the patch to the pump's MAC address, then runs the same verification and mapping as
     * the full-image path.
     */
    private fun transferPatch(patchData: PatchData, upgradablePump: MacChipInfo): Single<FirmwareUpdateResult> {
        return patchTransferExecutor.uploadPatch(patchData, upgradablePump.macAddress)
                .chainOnSuccess(upgradablePump)
                .resolveBootloaderState()
                .recoverFromError()
    }

    /**
     * startBlock is passed to upgrade, so a partial transfer continues from that block before the
     * shared verification runs.
     */
    private fun transferFullImage(startBlock: Int, upgradablePump: MacChipInfo): Single<FirmwareUpdateResult> {
        return fullImageTransferExecutor.upgrade(upgradablePump, startBlock)
                .chainOnSuccess(upgradablePump)
                .resolveBootloaderState()
                .recoverFromError()
    }

    /**
     * A false upload flag short-circuits to false without reading the file or querying the pump. A
     * true flag is replaced by the hash comparison result.
     */
    private fun Single<Boolean>.chainOnSuccess(upgradablePump: MacChipInfo): Single<Boolean> {
        return flatMap { successful -> if (successful) checkBundledFirmware(upgradablePump) else Single.just(false) }
    }

    /**
     * Maps the verification flag: true gives BootloaderReady; false (failed upload or hash
     * mismatch) gives NotRequired.
     */
    private fun Single<Boolean>.resolveBootloaderState(): Single<FirmwareUpdateResult> {
        return this.flatMap { bootloaderReadyToJump ->
            if (bootloaderReadyToJump) Single.just(FirmwareUpdateResult.BootloaderReady)
            else Single.just(FirmwareUpdateResult.NotRequired)
        }
    }

    /**
     * Applied last, so it also catches errors from the upload, the file read and the pump query. A
     * FileNotFoundException anywhere in the chain gives NotRequired, and any other error gives
     * Failed.
     */
    private fun Single<FirmwareUpdateResult>.recoverFromError(): Single<FirmwareUpdateResult> {
        return this.onErrorResumeNext { error: Throwable ->
            if (error is FileNotFoundException) Single.just(FirmwareUpdateResult.NotRequired)
            else Single.just(FirmwareUpdateResult.Failed)
        }
    }

    // Compares the hash of the bundled firmware file with the hash reported by the pump.
    private fun checkBundledFirmware(upgradablePump: MacChipInfo): Single<Boolean> =
            computeBundledFileHash(upgradablePump)
                    .flatMap { bundledFileHash ->
                        computePumpSideVerifyFirmwareHash(upgradablePump)
                                .map { BundledAndBufferedImageHash(bundledFileHash, it) }
                    }
                    .map { it.matches() }

    /**
     * fromCallable defers the file read until subscription and turns a thrown exception into an
     * error signal. Because this runs before the pump query in checkBundledFirmware, a read
     * failure ends the chain without contacting the pump.
     */
    private fun computeBundledFileHash(upgradablePump: MacChipInfo): Single<String> {
        return Single.fromCallable {
            val bytes = firmwareFileReader.readFirmwareOrThrow(upgradablePump.chipType)
            bytes.md5().toHexString()
        }
    }

    /**
     * Passes the MAC address, 0 and the flash size resolved for the chip type to fetchPairingCode;
     * the returned string is used as the pump-side hash.
     */
    private fun computePumpSideVerifyFirmwareHash(upgradablePump: MacChipInfo): Single<String> =
            pumpBluetoothManager.fetchPairingCode(
                    upgradablePump.macAddress,
                    0,
                    FirmwareSizeResolver.flashSizeFor(upgradablePump.chipType))
}
