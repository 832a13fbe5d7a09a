/*
 * Declares the bootloader commands a client can send over a given RxBleConnection, each returning
 * a Single that holds the parsed reply, a text value or a success flag.
 */
package bootloader

import io.reactivex.Single
import pump.response2.PatchStateResponse
import pump.response2.VersionResponse
import com.polidea.rxandroidble2.RxBleConnection

interface BootloaderClient {

    fun readVersion(rxBleConnection: RxBleConnection): Single<String>

    fun readBlock(
        rxBleConnection: RxBleConnection,
        byteAddress: Int,
        numberOfBytes: Int,
    ): Single<String>

    fun verifyBootloader(rxBleConnection: RxBleConnection): Single<Boolean>

    fun readDeviceInfo(rxBleConnection: RxBleConnection): Single<VersionResponse>

    fun readDeviceDetail(rxBleConnection: RxBleConnection): Single<PatchStateResponse>
}
