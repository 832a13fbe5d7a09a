/*
 * Sends bootloader commands over BLE and turns the matching notification into a typed result. Each
 * public method writes one request to the BOOTLOADER_COMMAND characteristic while taking the first
 * value from the command channel's latestResponse, zips the two, keeps only the response bytes and
 * maps them through a private parser object and, where a plain value is wanted, an extractor. No
 * state is kept between calls apart from the shared command channel, so callers decide the order
 * of commands.
 */
package bootloader

import app.signin.BleCharacteristic
import app.signin.firstOrNoSuchElementEmpty
import app.ble.command.CommandChannel
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import pump.protocol.HashRequest
import pump.protocol.HashRunningRequest
import pump.protocol.JumpRequest
import pump.protocol.PatchGetStateRequest
import pump.protocol.VersionRequest
import pump.response2.PatchStateResponse
import pump.response2.VersionResponse
import firmware.patch.HashResponse
import firmware.patch.HashRunningResponse
import firmware.patch.JumpResponse
import com.polidea.rxandroidble2.RxBleConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class BootloaderClientImpl(private val firmwareNotification: CommandChannel) :
    BootloaderClient {

    /**
     * The parser and extractor objects are plain function values passed to Single.map; the A pair
     * serves readBlock and the B pair serves readVersion.
     */
    private object ParseStatusA : (ByteArray) -> HashResponse {
        override fun invoke(p1: ByteArray): HashResponse {
            return HashResponse.parse(p1)
        }
    }

    private object ExtractStatusVersionA : (HashResponse) -> String {
        override fun invoke(p1: HashResponse): String {
            return p1.hashValue
        }
    }

    private object ParseStatusB : (ByteArray) -> HashRunningResponse {
        override fun invoke(p1: ByteArray): HashRunningResponse {
            return HashRunningResponse.parse(p1)
        }
    }

    private object ExtractStatusVersionB : (HashRunningResponse) -> String {
        override fun invoke(p1: HashRunningResponse): String {
            return p1.hashValue
        }
    }

    private object ParseBootStatus : (ByteArray) -> JumpResponse {
        override fun invoke(p1: ByteArray): JumpResponse {
            return JumpResponse.parse(p1)
        }
    }

    /**
     * Reduces the parsed jump reply to its success flag, which becomes the result of
     * verifyBootloader.
     */
    private object ExtractBootStatusOk : (JumpResponse) -> Boolean {
        override fun invoke(p1: JumpResponse): Boolean {
            return p1.success
        }
    }

    private object ParseDeviceInfo : (ByteArray) -> VersionResponse {
        override fun invoke(p1: ByteArray): VersionResponse {
            return VersionResponse.parse(p1)
        }
    }

    private object ParseDeviceDetail : (ByteArray) -> PatchStateResponse {
        override fun invoke(p1: ByteArray): PatchStateResponse {
            return PatchStateResponse.parse(p1)
        }
    }

    override fun readVersion(rxBleConnection: RxBleConnection): Single<String> {
        // zipWith waits for both the response and the write to succeed, and fails if either fails;
        // the BiFunction drops the bytes returned by the write and keeps the notification bytes.
        return (firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()).zipWith(rxBleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            HashRunningRequest.toBytes()),
                BiFunction<ByteArray, ByteArray, ByteArray> { response, _ -> response })
            .map(ParseStatusB)
            .map(ExtractStatusVersionB)
    }

    override fun readBlock(rxBleConnection: RxBleConnection,
                           byteAddress: Int,
                           numberOfBytes: Int): Single<String> {
        // byteAddress and numberOfBytes go into the HashRequest as given, with no range check
        // here, and the reply's hashValue is returned as text.
        return (firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()).zipWith(rxBleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            HashRequest(byteAddress, numberOfBytes).toBytes()),
                BiFunction<ByteArray, ByteArray, ByteArray> { response, _ -> response })
            .map(ParseStatusA)
            .map(ExtractStatusVersionA)
    }

    /**
     * Twenty bytes with the first set to 1 and the rest 0, e.g. [1, 0, 0, …]; fed to
     * JumpResponse.parse both after a successful exchange and after any error other than a
     * timeout.
     */
    private fun defaultPayload(): ByteArray {
        val bytes = ByteArray(20)
        bytes[0] = 1
        return bytes
    }

    /**
     * Twenty zero bytes, fed to JumpResponse.parse only when the exchange times out.
     */
    private fun timeoutPayload(): ByteArray {
        return ByteArray(20)
    }

    override fun verifyBootloader(connection: RxBleConnection): Single<Boolean> {
        return (firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()).zipWith(connection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            JumpRequest.toBytes()),
                BiFunction<ByteArray, ByteArray, ByteArray> { response, _ -> response })
            .map({ defaultPayload() })
            .timeout(1500L, TimeUnit.MILLISECONDS)
            // A timeout yields an all-zero payload, any other error the default one.
            .onErrorReturn { throwable -> if (throwable is TimeoutException) timeoutPayload() else defaultPayload() }
            .map(ParseBootStatus)
            .map(ExtractBootStatusOk)
    }

    override fun readDeviceInfo(bleConnection: RxBleConnection): Single<VersionResponse> {
        // Unlike verifyBootloader, this method sets no timeout and catches no errors, so a failed
        // write or response reaches the subscriber.
        return (firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()).zipWith(bleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            VersionRequest.toBytes()),
                BiFunction<ByteArray, ByteArray, ByteArray> { response, _ -> response })
            .map(ParseDeviceInfo)
    }

    override fun readDeviceDetail(bleConnection: RxBleConnection): Single<PatchStateResponse> {
        // Same exchange as readDeviceInfo but with a PatchGetStateRequest; the parsed
        // PatchStateResponse is returned whole.
        return (firmwareNotification.latestResponse.firstOrNoSuchElementEmpty()).zipWith(bleConnection.writeCharacteristic(BleCharacteristic.BOOTLOADER_COMMAND.uuid,
            PatchGetStateRequest.toBytes()),
                BiFunction<ByteArray, ByteArray, ByteArray> { response, _ -> response })
            .map(ParseDeviceDetail)
    }

    companion object
}
