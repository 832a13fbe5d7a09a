/*
 * A stand-in for the device: a simulated PUMA pump that answers the app's own BLE calls, for tests
 * on a machine without the pump. It is not the pump's firmware, only enough of its behaviour for
 * the app's code to run against: it keeps a small state and speaks the byte formats of the app's
 * command encoders (device/command, app/device/command, app/pump/command), response parsers
 * (app/pump/commands2, pump/packet, packets, bluetooth/response, responses) and set-up reads
 * (pump/read/PumpStatus.observeStatus) and session blocks (app/signin/BlockFetcher), on the
 * characteristics of app/signin/BleCharacteristic.
 */
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import app.signin.BleCharacteristic
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

class SimulatedPumaPump(
    override val name: String = "PUMA 0001",
    override val macAddress: String = "AA:BB:CC:00:01:01",
    battery: Int = 80,
    /** The bundled PUMA firmware's version, so no update is offered unless a test sets an older one. */
    var firmwareVersion: String = "2.0.0",
    /** "EP01" is the STM32F413 chip, "EP01 001198" the STM32WB55RG (PumaChipType). */
    var hardwareVersion: String = "EP01",
    val systemId: ByteArray = byteArrayOf(0x50, 0x55, 0x4d, 0x41, 0, 0, 0, 1),
) : SimulatedPump {
    /** PumpState codes: 0 off, 1 primed, 2 ready to bond, 3 pumping, 4 paused, 5 busy. */
    var state: Int = PRIMED
        private set
    /** -3..3 (VacuumLevel codes). */
    var vacuumLevel: Int = 0
        private set
    /** 0 stimulation, 1 expression (PumpMode codes). */
    var mode: Int = 0
        private set
    /** 0 left, 1 right, 2 unknown (ValnoRo codes). */
    var side: Int = 0
        private set
    /** Byte 3 of the pump state, the id of the configuration the app fetches. */
    var configurationId: Int = 1
    /** The configuration the app reads in chunks (0x04) and writes back (0x00, 0x01, 0x03, 0x05): the modes' starting vacuum levels. */
    var configuration: ConfigProto.Config = DEFAULT_CONFIGURATION
        private set
    /** LED brightness by type (0 pulsing min, 1 pulsing max, 4 limit, 15 static on play/pause); 1000 is full, 10 dimmed. */
    val ledBrightness = mutableMapOf(0 to 1000, 1 to 1000, 4 to 1000, 15 to 1000)
    private var receivedConfiguration = ByteArray(0)
    private var checkedConfiguration: ConfigProto.Config? = null
    /** BottleStatus codes: 0 absent, 1 empty, 2 not empty, 3 potential overflow, 4 full, 5 unknown. */
    var bottle: Int = 1
        set(value) { field = value; later { bottleNotifications.onNext(bottleState()) } }
    var battery: Int = battery
        set(value) { field = value; later { batteryNotifications.onNext(byteArrayOf(value.toByte())) } }
    var elapsedSeconds: Int = 0
        private set
    /** The pump's clock, in epoch seconds (the current time characteristic). */
    var clock: Long = System.currentTimeMillis() / 1000
    /** The pump's bootloader, which answers the firmware transfer on BOOTLOADER_COMMAND; none by default. */
    var bootloader: RxBleConnection? = null
    /** Commands written in order, for tests to look at. */
    val written = mutableListOf<ByteArray>()

    private val commandReplies = PublishSubject.create<ByteArray>()
    private val stateNotifications = PublishSubject.create<ByteArray>()
    private val batteryNotifications = PublishSubject.create<ByteArray>()
    private val elapsedNotifications = PublishSubject.create<ByteArray>()
    private val bottleNotifications = PublishSubject.create<ByteArray>()
    private val sessionCountNotifications = PublishSubject.create<ByteArray>()
    private val blockNotifications = PublishSubject.create<ByteArray>()

    /** A session kept on the pump: start and end on its clock (epoch seconds), pumping seconds, side. */
    class StoredSession(val startSeconds: Long, val endSeconds: Long, val runtimeSeconds: Int, val side: Int)

    /** Sessions ended on the pump, oldest first; the app reads them by index 0..n-1. */
    val sessions = mutableListOf<StoredSession>()
    private var sessionStart = 0L

    /** Time passes: the pump's clock moves, and the elapsed time while the pump runs. */
    fun tick(seconds: Int) {
        clock += seconds
        if (state == PUMPING) elapsedSeconds += seconds
        le(elapsedSeconds, 4).let { later { elapsedNotifications.onNext(it) } }
    }

    /** The pump state characteristic: state, vacuum level, mode, configuration id, side. */
    fun status(): ByteArray = byteArrayOf(state.toByte(), vacuumLevel.toByte(), mode.toByte(), configurationId.toByte(), side.toByte())

    /** Weight, temperature, volume, flow rate, duration, status, alarm code, battery (packets/BottleStatusPacket). */
    private fun bottleState(): ByteArray =
        le(0, 2) + byteArrayOf(20) + le(0, 2) + byteArrayOf(0) + le(elapsedSeconds, 2) + byteArrayOf(bottle.toByte(), 0, battery.toByte())

    /** Every reply starts with the status byte; 0 is success for all of the app's parsers. */
    private fun handleCommand(request: ByteArray): ByteArray = when (request[0].toInt()) {
        // Play/pause as the app sends it (app/injection/data/SendPumaPlayPauseCommand): start from
        // primed, 0x08 while pumping pauses, 0x09 while paused pumps again.
        0x10 -> { state = PUMPING; sessionStart = clock; OK }
        0x08 -> { state = PAUSED; OK }
        0x09 -> { state = PUMPING; OK }
        0x0A -> { mode = 1 - mode; OK }                    // switch mode
        0x0B -> { vacuumLevel = request[1].toInt(); OK }   // vacuum level, signed
        0x0E -> { side = request[1].toInt(); OK }          // breast side
        // End session: a running or paused session is stored and the session count notified.
        0x07 -> {
            if (state == PUMPING || state == PAUSED) {
                sessions += StoredSession(sessionStart, clock, elapsedSeconds, side)
                state = PRIMED
                elapsedSeconds = 0
                later { sessionCountNotifications.onNext(le(sessions.size, 2)) }
            }
            OK
        }
        // LED brightness set: UINT16 type, a count byte, UINT32 brightness; read: status, type, UINT32 brightness.
        0x18 -> { ledBrightness[uint(request, 1, 2)] = uint(request, 4, 4); OK }
        0x19 -> OK + byteArrayOf(request[1]) + le(ledBrightness.getValue(request[1].toInt()), 4)
        // Configuration chunk from the UINT16 offset at byte 2: a header (size in bits 1-5, bit 6 set on
        // the last chunk, which is the one shorter than 19 bytes), then the bytes.
        0x04 -> configuration.toByteArray().drop(uint(request, 2, 2)).take(19).toByteArray().let { chunk ->
            byteArrayOf(((chunk.size shl 1) or (if (chunk.size < 19) 0x40 else 0)).toByte()) + chunk
        }
        // A configuration written: its UINT16 size, then packages (UINT16 offset, length byte, bytes);
        // 0x03 checks it (1 = ValidationFailed), 0x05 1 takes it into use, 0x05 0 goes back to the default.
        0x00 -> { receivedConfiguration = ByteArray(uint(request, 1, 2)); OK }
        0x01 -> { request.copyInto(receivedConfiguration, uint(request, 1, 2), 4, 4 + request[3]); OK }
        0x03 -> runCatching { checkedConfiguration = ConfigProto.Config.parseFrom(receivedConfiguration) }.fold({ OK }, { byteArrayOf(1) })
        0x05 -> { configuration = if (request[1].toInt() == 1) checkedConfiguration!! else DEFAULT_CONFIGURATION; OK }
        // The pump keeps no error log to hand over (InvalidRequest).
        0x16 -> byteArrayOf(1)
        0x17 -> OK
        else -> byteArrayOf(1)
    }

    /**
     * The 31 bytes of a session's metadata block as app/bluetooth/util/PumpMetadataParser reads them:
     * spec and firmware versions, start and end, batteries, temperatures, volumes, bottle size, side, runtime.
     */
    private fun metadata(session: StoredSession): ByteArray =
        byteArrayOf(1, 0, 0) + firmwareVersion.split('.').map { it.toByte() } + le(session.startSeconds.toInt(), 4) +
            le(session.endSeconds.toInt(), 4) + byteArrayOf(battery.toByte(), battery.toByte()) + le(20, 2) + le(20, 2) +
            le(0, 2) + le(0, 2) + byteArrayOf(0, 0) + le(150, 2) + byteArrayOf(session.side.toByte()) + le(session.runtimeSeconds, 2)

    /**
     * Block access (app/signin/BlockFetcher): 4 asks for a block (session index UINT16, block type), answered
     * by an ack byte then frames (length in bits 1-5, bit 6 on the last, UINT32 offset, data); 2 asks for the
     * block's MD5 (flag byte, 16 bytes). Only metadata blocks (type 0) of stored sessions are kept: others
     * get the invalid-block ack. 5 (header request) needs no answer.
     */
    private fun handleBlock(request: ByteArray): List<ByteArray> {
        val session = if (request.size < 4 || request[3].toInt() != 0) null
            else sessions.getOrNull((request[1].toInt() and 0xff) + (request[2].toInt() and 0xff shl 8))
        return when (request[0].toInt()) {
            4 -> session?.let { listOf(byteArrayOf(0), byteArrayOf(((31 shl 1) or 0x40).toByte()) + le(0, 4) + metadata(it)) }
                ?: listOf(byteArrayOf(1))
            2 -> listOf(byteArrayOf(if (session == null) 1 else 0) +
                MessageDigest.getInstance("MD5").digest(session?.let { metadata(it) } ?: ByteArray(0)))
            else -> emptyList()
        }
    }

    private fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }

    private fun uint(data: ByteArray, offset: Int, bytes: Int) = (0 until bytes).sumOf { (data[offset + it].toInt() and 0xff) shl (8 * it) }

    private fun read(uuid: UUID): ByteArray = when (uuid) {
        BleCharacteristic.BATTERY_LEVEL.uuid -> byteArrayOf(battery.toByte())
        BleCharacteristic.SYSTEM_ID.uuid -> systemId
        BleCharacteristic.FIRMWARE_VERSION.uuid -> firmwareVersion.toByteArray()
        BleCharacteristic.HARDWARE_VERSION.uuid -> hardwareVersion.toByteArray()
        BleCharacteristic.CURRENT_TIME.uuid -> le(clock.toInt(), 4)
        BleCharacteristic.PUMP_STATE.uuid -> status()
        BleCharacteristic.ELAPSED_TIME.uuid -> le(elapsedSeconds, 4)
        BleCharacteristic.BOTTLE_STATE.uuid -> bottleState()
        BleCharacteristic.MILK_LEVEL_SENSOR.uuid -> ByteArray(12)
        BleCharacteristic.NUMBER_OF_SESSIONS.uuid -> le(sessions.size, 2)
        else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
    }

    /** Replies and notifications come a little later and off the caller's thread, as the radio's do. */
    private fun later(action: () -> Unit) {
        Schedulers.single().scheduleDirect(action, REPLY_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    /** The GATT connection the app's PumaConnection is given. */
    val connection: RxBleConnection = object : RxBleConnection by SimulatedLimaPump.unsupported() {
        override fun writeCharacteristic(uuid: UUID, data: ByteArray): Single<ByteArray> = Single.fromCallable {
            when (uuid) {
                BleCharacteristic.PUMP_STATE_COMMAND.uuid -> {
                    written += data
                    val reply = handleCommand(data)
                    // Like the device, the answer comes a little after the write is acknowledged.
                    later { commandReplies.onNext(reply); stateNotifications.onNext(status()) }
                }
                BleCharacteristic.BLOCK_ACCESS.uuid -> handleBlock(data).let { later { it.forEach(blockNotifications::onNext) } }
                BleCharacteristic.BOOTLOADER_COMMAND.uuid -> bootloader!!.writeCharacteristic(uuid, data).blockingGet()
                BleCharacteristic.CURRENT_TIME.uuid -> clock = (data[0].toLong() and 0xff) or ((data[1].toLong() and 0xff) shl 8) or
                    ((data[2].toLong() and 0xff) shl 16) or ((data[3].toLong() and 0xff) shl 24)
                else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
            }
            data
        }

        override fun readCharacteristic(uuid: UUID): Single<ByteArray> = Single.fromCallable { read(uuid) }

        override fun setupNotification(uuid: UUID): Observable<Observable<ByteArray>> =
            if (uuid == BleCharacteristic.BOOTLOADER_COMMAND.uuid) bootloader!!.setupNotification(uuid) else Observable.just(
            when (uuid) {
                BleCharacteristic.PUMP_STATE_COMMAND.uuid -> commandReplies
                BleCharacteristic.PUMP_STATE.uuid -> stateNotifications
                BleCharacteristic.BATTERY_LEVEL.uuid -> batteryNotifications
                BleCharacteristic.ELAPSED_TIME.uuid -> elapsedNotifications
                BleCharacteristic.BOTTLE_STATE.uuid -> bottleNotifications
                BleCharacteristic.NUMBER_OF_SESSIONS.uuid -> sessionCountNotifications
                BleCharacteristic.BLOCK_ACCESS.uuid -> blockNotifications
                BleCharacteristic.MILK_LEVEL_SENSOR.uuid -> Observable.never()
                else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
            }
        )

        override fun requestConnectionPriority(priority: Int, delay: Long, timeUnit: TimeUnit): Completable = Completable.complete()

        override fun readRssi(): Single<Int> = Single.just(SimulatedLimaPump.RSSI)

        /** Runs the app's custom GATT operation (the services refresh) on the simulated link. */
        override fun <T> queue(operation: RxBleCustomOperation<T>): Observable<T> = Observable.defer {
            operation.asObservable(org.robolectric.shadows.ShadowBluetoothGatt.newInstance(bluetoothDevice()),
                SimulatedLimaPump.gattCallback(), Schedulers.single())
        }
    }

    private val connectionStates = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED)
    private var linkLoss = PublishSubject.create<RxBleConnection>()
    @Volatile private var offlineUntil = 0L

    /**
     * The pump restarts (e.g. into newly written firmware): the link drops, and for [offlineMillis]
     * the pump does not answer a connection; then it comes back running [firmwareVersion].
     */
    fun restart(offlineMillis: Long, firmwareVersion: String = this.firmwareVersion) {
        this.firmwareVersion = firmwareVersion
        state = PRIMED
        offlineUntil = System.currentTimeMillis() + offlineMillis
        linkLoss.also { linkLoss = PublishSubject.create() }.onError(BleDisconnectedException(macAddress, 8))
    }

    private fun bluetoothDevice(): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)

    /** The pump as the BLE client finds it: connecting gives [connection], which stays open until disposed or the pump restarts. */
    override val device: RxBleDevice = object : RxBleDevice {
        override fun observeConnectionStateChanges(): Observable<RxBleConnectionState> = connectionStates.skip(1)
        override fun getConnectionState(): RxBleConnectionState = connectionStates.value!!
        override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> =
            Observable.defer {
                if (System.currentTimeMillis() < offlineUntil) Observable.error(BleDisconnectedException(macAddress, 133))
                else Observable.just(connection).concatWith(linkLoss)
            }
                .doOnSubscribe { connectionStates.onNext(RxBleConnectionState.CONNECTING) }
                .doOnNext { connectionStates.onNext(RxBleConnectionState.CONNECTED) }
                .doFinally { connectionStates.onNext(RxBleConnectionState.DISCONNECTED) }
        override fun establishConnection(autoConnect: Boolean, operationTimeout: Timeout) = establishConnection(autoConnect)
        override fun getName(): String = this@SimulatedPumaPump.name
        override fun getMacAddress(): String = this@SimulatedPumaPump.macAddress
        override fun getBluetoothDevice(): BluetoothDevice = bluetoothDevice()
    }

    companion object {
        const val PRIMED = 1
        const val PUMPING = 3
        const val PAUSED = 4
        const val REPLY_DELAY_MS = 20L
        private val OK = byteArrayOf(0)
        /** A plain configuration: stimulation and expression both start at vacuum level 0. */
        val DEFAULT_CONFIGURATION: ConfigProto.Config = ConfigProto.Config.newBuilder()
            .addMode(ConfigProto.Mode.newBuilder().setVacLevelStart(0))
            .addMode(ConfigProto.Mode.newBuilder().setVacLevelStart(0))
            .setIsDefault(true)
            .build()
    }
}
