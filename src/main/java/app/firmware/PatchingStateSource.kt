/*
 * Declares one operation that prepares firmware on a BLE connection and reports the outcome as a
 * Boolean.
 */
package app.firmware

import com.polidea.rxandroidble2.RxBleConnection
import firmware.models.FirmwareData
import io.reactivex.Single

interface PatchingStateSource {
    fun prepareFirmware(
        bleConnection: RxBleConnection,
        firmwareData: FirmwareData
    ): Single<Boolean>
}
