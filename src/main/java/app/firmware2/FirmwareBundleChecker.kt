/*
 * Chooses how a pump is updated by hashing the bundled firmware for its chip type and comparing it
 * with the string fetchPairingCode returns for offset 0 and the chip's flash size from
 * FirmwareSizeResolver. Equal strings give JUMP, while different strings or a HashErrorException
 * give STANDARD. Any other error reaches the subscriber. Nothing runs until the returned Single is
 * subscribed.
 */
package app.firmware2

import app.bluetooth.util.md5
import app.bluetooth.util.toHexString
import app.firmware5.FirmwareReader
import app.pump2.PumpApi
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.HashErrorException
import io.reactivex.Single
import ixrofen.MacChipInfo

class FirmwareBundleChecker(
    private val pumpBluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader,
) {

    private fun checkBundledImageMatch(
        upgradablePump: MacChipInfo
    ): Single<Boolean> = Single
        .fromCallable {
            // fromCallable waits until subscription to read and hash the file, and turns a thrown
            // read failure into an error signal.
            firmwareFileReader.readFirmwareOrThrow(upgradablePump.chipType).md5().toHexString()
        }
        .flatMap { bundledFileHash ->
            pumpBluetoothManager.fetchPairingCode(
                upgradablePump.macAddress,
                0,
                FirmwareSizeResolver.flashSizeFor(upgradablePump.chipType)
            ).map { BundledAndBufferedImageHash(bundledFileHash, it) }
        }
        .map(BundledAndBufferedImageHash::matches)
        .recoverHashError()

    /**
     * Only a hash error counts as a mismatch, so the update falls back to STANDARD; every other
     * failure is passed on unchanged.
     */
    private fun Single<Boolean>.recoverHashError(): Single<Boolean> = onErrorResumeNext {
        if (it is HashErrorException) {
            Single.just(false)
        } else {
            Single.error(it)
        }
    }

    fun checkFirmwareUpgrade(upgradablePump: MacChipInfo): Single<PumpUpdateMode> =
        checkBundledImageMatch(upgradablePump)
            .flatMap { bundledAndBufferedImageEqual ->
                if (bundledAndBufferedImageEqual) {
                    Single.just(PumpUpdateMode.JUMP)
                } else {
                    Single.just(PumpUpdateMode.STANDARD)
                }
            }

}
