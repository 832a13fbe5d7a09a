package com.welvatec.elviepump.pumafirmware

import com.welvatec.elviepump.data.domain.model.MacAddress
import app.firmware5.FirmwareReader
import app.firmware2.FirmwareBundleChecker
import app.firmware2.FirmwareHashSearch
import app.firmware2.PumpUpdateMode
import firmwareupgrade.UpgradeAttemptPolicy
import io.reactivex.Single
import timber.log.Timber
import app.firmware6.PatchLocator
import app.firmware6.PatchLookupResult
import app.firmware6.PumpPatchTransfer
import app.pump2.PumpApi
import ixrofen.MacChipInfo
import java.io.FileNotFoundException

/**
 * Class that houses the logic to determine whether or not a firmware update should be attempted and,
 * if so, which type of firmware transfer is performed.
 *
 * Main entry point is [updateFirmware].
 */
class FirmwareUpdateManager(
    private val pumpBluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader,
    private val firmwareModeProvider: FirmwareBundleChecker,
    private val firmwareBundledPatchProvider: PatchLocator,
    private val partialPatchTransferBlockProvider: PumpPatchTransfer,
    private val partialTransferBlockProvider: FirmwareHashSearch,
    private val firmwareUpdateConditionVerifier: UpgradeAttemptPolicy
) {

    /**
     * Top level call for checking whether or not a firmware update/transfer should be performed.
     *
     * Checks if the pump is in Jumping mode, if update conditions are met and which type of
     * firmware transfer should be performed depending on whether patching is supported & pump's
     * current firmware.
     *
     * Resulting [FirmwareUpdateState] can be one of:
     *
     * [FirmwareUpdateState.FullImagePartialTransfer] : The full firmware image is transferred,
     * starting from the block determined from the firmware file data.
     *
     * [FirmwareUpdateState.PatchFound] : Patching was supported and a suitable patch was found and
     * transferred to the pump.
     *
     * [FirmwareUpdateState.Error] : Something unexpected occurred, or the update conditions
     * couldn't be checked.
     *
     * [FirmwareUpdateState.FirmwareFileMissing] : A [FileNotFoundException] occurred, e.g. the
     * firmware file couldn't be found.
     *
     * [FirmwareUpdateState.Jumping] : The pump is in jumping mode.
     *
     * [FirmwareUpdateState.NotUpgradable] : Update conditions were not fulfilled.
     */
    fun updateFirmware(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
        firmwareModeProvider.checkFirmwareUpgrade(upgradablePump)
            .flatMap { pumpUpdateMode ->
                when (pumpUpdateMode) {
                    // Jump mode returns before the upgrade conditions are checked or the pump is
                    // queried any further.
                    PumpUpdateMode.JUMP -> Single.just(FirmwareUpdateState.Jumping)
                    else -> checkAndUpgrade(upgradablePump)
                }
            }
            .recoverFromErrors()

    /**
     * Deferred so canUpgrade runs on each subscription, and anything it throws becomes a stream
     * error that recoverFromErrors handles.
     */
    private fun checkAndUpgrade(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
        Single.defer {
            // Three-way result: null means the conditions couldn't be checked, which differs from
            // false.
            when (checkUpdateConditions(upgradablePump)) {
                true -> transferFirmware(upgradablePump)
                false -> Single.just(FirmwareUpdateState.NotUpgradable)
                // Emitted as a value, not a stream error, so it reaches the subscriber as is and
                // skips recoverFromErrors.
                null -> Single.just(FirmwareUpdateState.Error(Error(
                    "Couldn't check conditions to upload. Pump probably has been disconnected."
                )))
            }
        }

    //region Update flow steps
    private fun checkUpdateConditions(upgradablePump: MacChipInfo): Boolean? {
        return firmwareUpdateConditionVerifier.canUpgrade(upgradablePump)
    }

    private fun transferFirmware(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
        isPatchingSupported(upgradablePump.macAddress)
            .flatMap { patchingSupported ->
                when (patchingSupported) {
                    true -> searchPatch(upgradablePump)
                    false -> transferFullImage(upgradablePump)
                }
            }

    /**
     * Patching counts as supported whenever the fetchModel result reports success. The model value
     * itself is never inspected.
     */
    private fun isPatchingSupported(address: MacAddress): Single<Boolean> =
        pumpBluetoothManager
            .fetchModel(address)
            .map { it.success }

    /**
     * The pump's reported firmware version and its chip type pick the bundled patch.
     */
    private fun searchPatch(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
        pumpBluetoothManager
            .fetchFirmwareVersion(upgradablePump.macAddress)
            .map { pumpFirmwareHash ->
                firmwareBundledPatchProvider.findPatch(
                    pumpFirmwareHash,
                    upgradablePump.chipType
                )
            }
            .flatMap { firmwarePatchSearchResult ->
                handlePatchSearchResult(
                    result = firmwarePatchSearchResult,
                    upgradablePump = upgradablePump
                )
            }

    /**
     * Transfers the full firmware image. Reads the firmware from the firmware file and
     * determines the block from which the transfer starts.
     */
    private fun transferFullImage(upgradablePump: MacChipInfo): Single<FirmwareUpdateState> =
        Single.fromCallable { firmwareFileReader.readFirmwareOrThrow(chipType = upgradablePump.chipType) }
            .doOnError { Timber.d("Error while reading firmware file") }
            .flatMap { firmwareData ->
                partialTransferBlockProvider.searchFirmwareBlocks(firmwareData, upgradablePump.macAddress)
            }
            .flatMap { startingBlockNumber ->
                Single.just(FirmwareUpdateState.FullImagePartialTransfer(startingBlockNumber))
            }

    /**
     * Sends the found patch to the pump, or falls back to a full image transfer when no
     * patch was found.
     */
    private fun handlePatchSearchResult(
        result: PatchLookupResult,
        upgradablePump: MacChipInfo
    ): Single<FirmwareUpdateState> {
        // NotFound falls back to a full image transfer, so the patch path can also end in
        // FirmwareFileMissing.
        return when (result) {
            is PatchLookupResult.Success -> Single
                .defer {
                    // Deferred so the patch is only sent on subscription, and a throw inside
                    // sendPatch becomes a stream error.
                    partialPatchTransferBlockProvider.sendPatch(
                        result.patchFilePath,
                        upgradablePump.macAddress,
                        17
                    )
                }
                .map { patchData -> FirmwareUpdateState.PatchFound(patchData) }
            is PatchLookupResult.NotFound -> transferFullImage(upgradablePump)
        }
    }
    //endregion

    private fun Single<FirmwareUpdateState>.recoverFromErrors(): Single<FirmwareUpdateState> {
        // Every upstream error, including a failed mode check or a failed Bluetooth call, becomes
        // a state. The returned Single therefore never signals onError for these.
        return onErrorResumeNext { error ->
            if (error is FileNotFoundException)
                // Covers readFirmwareOrThrow on either full-image route, whether direct or after a
                // patch wasn't found.
                Single.just(FirmwareUpdateState.FirmwareFileMissing)
            else
                Single.just(FirmwareUpdateState.Error(error))
        }
    }
}
