/*
 * Reads six pump characteristics over one BLE connection and merges them into a single
 * BasePumpCharacteristics snapshot. Each private helper asks the ReadProvider for the reader of
 * one ReadType and calls its generic read with the type that reader is expected to emit.
 * observeStatus zips the six Singles, so it emits once, only after every read succeeds, and fails
 * as soon as any read fails.
 */
package pump.read

import app.pump.model.BasePumpCharacteristics
import app.timestamp.EpochTimestamp
import bluetooth.response.PumpStateCharacteristicResponse
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import responses.FirmwareVersionResponse
import responses.HardwareVersionResponse
import packets.StringPacket

/**
 * Zip passes results to the lambda by source position, so the helper order must match the
 * parameter order. The device time's seconds are widened to Long here.
 */
internal fun RxBleConnection.observeStatus(factory: ReadProvider): Single<BasePumpCharacteristics> = Single.zip(
    readHardwareVersion(factory),
    readFirmwareVersion(factory),
    readSystemId(factory),
    readDeviceTime(factory),
    readPumpState(factory),
    readLedState(factory)
) { hardware, firmware, systemId, currentTime, pumpState, lightOn ->
    BasePumpCharacteristics(hardware.hardwareVersion, firmware.firmwareVersion, systemId.text, currentTime.seconds.toLong(), pumpState, lightOn)
}

/**
 * The type argument is not checked against the reader; it must be the type that the reader
 * registered for DEVICE_TIME actually emits.
 */
private fun RxBleConnection.readDeviceTime(factory: ReadProvider): Single<EpochTimestamp> = factory
    .getReader(ReadProvider.ReadType.DEVICE_TIME)
    .read<EpochTimestamp>(this)

private fun RxBleConnection.readFirmwareVersion(factory: ReadProvider): Single<FirmwareVersionResponse> = factory
    .getReader(ReadProvider.ReadType.FIRMWARE_VERSION)
    .read<FirmwareVersionResponse>(this)

private fun RxBleConnection.readHardwareVersion(factory: ReadProvider): Single<HardwareVersionResponse> = factory
    .getReader(ReadProvider.ReadType.HARDWARE_VERSION)
    .read<HardwareVersionResponse>(this)

private fun RxBleConnection.readLedState(factory: ReadProvider): Single<Boolean> = factory
    .getReader(ReadProvider.ReadType.LED)
    .read<Boolean>(this)

private fun RxBleConnection.readPumpState(factory: ReadProvider): Single<PumpStateCharacteristicResponse> = factory
    .getReader(ReadProvider.ReadType.PUMP_STATE)
    .read<PumpStateCharacteristicResponse>(this)

private fun RxBleConnection.readSystemId(factory: ReadProvider): Single<StringPacket> = factory
    .getReader(ReadProvider.ReadType.SYSTEM_ID)
    .read<StringPacket>(this)
