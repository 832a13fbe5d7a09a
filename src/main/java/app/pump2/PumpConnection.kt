package app.pump2

import app.pump.model.BasePumpCharacteristics
import app.pump.model.PumpSessionCharacteristics
import app.pump.session.PumpSessionMetadata
import app.result.Result
import com.welvatec.elviepump.data.domain.model.PumaChipType
import device.PumpAddressedCommand
import firmware.models.FirmwareData
import firmware.models.FirmwareType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pump.response2.PatchStateResponse
import pump.response2.VersionResponse
import pump.response3.BlockOffsetResponse

/**
 * A PUMA pump's connection: the chip type read from the pump, and whether its set-up after
 * connecting has finished.
 */
interface PumpConnection : pump.connection.PumpConnection {

    val chipType: PumaChipType

    val isInitialized: Boolean

    /**
     * Hardware version, firmware version, system id, device time, pump state and LED state read
     * once the link is up. Only valid once isInitialized is true.
     */
    val characteristics: BasePumpCharacteristics

    /**
     * Opens the link and runs the set-up reads. connectedDevices are the pumps already in the
     * slots; a pump that would be the third fails with TwoPumpsAlreadyConnectedException.
     */
    fun connectPump(connectedDevices: Map<Int, PumpConnection>, maxConsecutiveAttempts: Int)

    /**
     * Completes once the set-up reads have finished, or fails with the connection error.
     */
    fun awaitConnection(): Completable

    /**
     * The store that receives this pump's readings and notifications from now on.
     */
    fun setEvents(events: PumpStateAccess)

    /**
     * Pushes the values read during set-up to the store given through setEvents.
     */
    fun republishCachedState()

    /** Runs a command on the pump; each result is paired with its command. */
    fun readLedStateOf(request: PumpAddressedCommand): Observable<Pair<PumpAddressedCommand, Result>>

    /** The number of sessions stored on the pump, as its offset. */
    fun readFirmwareVersion(): Single<BlockOffsetResponse>

    fun readSessionMetadata(sessionId: Int): Single<PumpSessionMetadata>

    /** Metadata, hardware data and configuration blocks of one session. */
    fun readSessionData(sessionId: Int): Single<PumpSessionCharacteristics>

    /** Deletes the sessions up to sessionCount; true when the pump accepted it. */
    fun retryRead(sessionCount: Int): Single<Boolean>

    /** Stops the data block stream the pump is sending. */
    fun setValnoRoFlow(): Completable

    /** Starts listening for bootloader responses; true once the stream is ready. */
    fun startFirmwareResponsesListener(): Single<Boolean>

    /** Stops listening for bootloader responses. */
    val completable: Completable

    /** Hash of the firmware image the pump runs. */
    fun readSystemId(): Single<String>

    /** Hash of numberOfBytes of the buffered image from byteAddress on. */
    fun readFirmwareData(byteAddress: Int, numberOfBytes: Int): Single<String>

    /** Version of the bootloader API. */
    fun readHardwareInfo(): Single<VersionResponse>

    /** State of the patch being written. */
    fun readSensorData(): Single<PatchStateResponse>

    /** Jumps to the buffered firmware. */
    fun readSettings(): Single<Boolean>

    /** Writes the firmware of the given type to the pump. */
    fun writeFirmware(type: FirmwareType, firmwareData: FirmwareData): Single<Boolean>
}
