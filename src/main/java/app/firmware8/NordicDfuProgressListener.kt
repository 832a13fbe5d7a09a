/*
 * Adapts the Nordic DFU library's callbacks into an RxJava stream. Every state callback wraps the
 * reported address in a MacAddress and pushes the matching DfuEvent into a PublishSubject.
 * Subscribers only receive events emitted after they subscribe, because a PublishSubject replays
 * nothing.
 */
package app.firmware8

import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import no.nordicsemi.android.dfu.DfuProgressListener

class NordicDfuProgressListener : DfuProgressListener {
    /**
     * The subject is never completed or errored here, so the same stream stays open across
     * successive updates.
     */
    private val subject: PublishSubject<DfuEvent> = PublishSubject.create()

    val events: Observable<DfuEvent>
        get() = subject

    private fun String.toMacAddress(): MacAddress {
        return MacAddress(this)
    }

    override fun onDeviceConnected(deviceAddress: String) {
        subject.onNext(DfuEvent.DeviceConnected(deviceAddress.toMacAddress()))
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        subject.onNext(DfuEvent.DeviceConnecting(deviceAddress.toMacAddress()))
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        subject.onNext(DfuEvent.DeviceDisconnected(deviceAddress.toMacAddress()))
    }

    /**
     * The library may pass a null address here. It is forwarded as null instead of being
     * converted.
     */
    override fun onDeviceDisconnecting(deviceAddress: String?) {
        subject.onNext(DfuEvent.DeviceDisconnecting(deviceAddress?.toMacAddress()))
    }

    override fun onDfuAborted(deviceAddress: String) {
        subject.onNext(DfuEvent.DfuAborted(deviceAddress.toMacAddress()))
    }

    override fun onDfuCompleted(deviceAddress: String) {
        subject.onNext(DfuEvent.DfuCompleted(deviceAddress.toMacAddress()))
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        subject.onNext(DfuEvent.DfuProcessStarted(deviceAddress.toMacAddress()))
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        subject.onNext(DfuEvent.DfuProcessStarting(deviceAddress.toMacAddress()))
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        subject.onNext(DfuEvent.EnablingDfuMode(deviceAddress.toMacAddress()))
    }

    /**
     * The codes and the message pass through unchanged. Only the address is converted.
     */
    override fun onError(deviceAddress: String, errorCode: Int, subErrorCode: Int, message: String?) {
        subject.onNext(DfuEvent.DfuError(deviceAddress.toMacAddress(), errorCode, subErrorCode, message))
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        subject.onNext(DfuEvent.FirmwareValidating(deviceAddress.toMacAddress()))
    }

    /**
     * Percent, speed and part counts are discarded because no DfuEvent carries progress, so
     * consumers see only state transitions.
     */
    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        // NOOP
    }

}
