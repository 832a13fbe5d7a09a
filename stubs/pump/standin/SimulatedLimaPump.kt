/*
 * A stand-in for the device: a simulated LIMA pump that answers the app's own BLE calls, for tests
 * on a machine without the pump. It is not the pump's firmware, only enough of its behaviour for
 * the app's code to run against: it keeps a small state and speaks the byte formats the app's
 * encoders (app/talrolor) and parsers (app/command/CommandFactory, pump/response) use, on the
 * characteristics named in app/signin/BleCharacteristic and app/injection2/CanConnect.
 */
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import app.injection2.CanConnect
import app.signin.BleCharacteristic
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.TimeUnit

class SimulatedLimaPump(
    override val name: String = "LIMA 0001",
    override val macAddress: String = "AA:BB:CC:00:00:01",
    var battery: Int = 80,
    var firmwareVersion: String = "7.20.3",
    var hardwareVersion: String = "2.0.0",
) : SimulatedPump {
    /** 0 pause, 1 play, 2 power down (the app's LimaState codes). */
    var state: Int = 0
        private set(value) {
            if (field == 1) elapsedMillis += System.currentTimeMillis() - runningSince
            runningSince = System.currentTimeMillis()
            field = value
        }
    /** 0 stimulation, 1 expression (LimaPumpMode codes). */
    var mode: Int = 0
        private set
    /** 0..9 (LimaIntensity codes). */
    var vacuumLevel: Int = 0
        private set
    /** The running session's seconds: like the pump's own count, they run while it pumps (and with [tick]). */
    val elapsedSeconds: Int
        get() = ((elapsedMillis + if (state == 1) System.currentTimeMillis() - runningSince else 0) / 1000).toInt()
    private var elapsedMillis = 0L
    private var runningSince = 0L
    /** Written bytes in order, for tests to look at. */
    val written = mutableListOf<ByteArray>()
    /** Answer with this status byte (0 = success) instead of running the command, when set. */
    var failWithStatus: Int? = null
    /** The pump's clock (UTC), read with request 4 and set with request 5. */
    var clock: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)

    private val controlReplies = PublishSubject.create<ByteArray>()
    private val dataReplies = PublishSubject.create<ByteArray>()
    private val statusNotifications = PublishSubject.create<ByteArray>()

    /** Time passes while the pump runs. */
    fun tick(seconds: Int) {
        if (state == 1) elapsedMillis += seconds * 1000L
    }

    /** The bytes of the status notification: state, mode, intensity (pump/response/StatusResponse). */
    fun status(): ByteArray = byteArrayOf(state.toByte(), mode.toByte(), vacuumLevel.toByte())

    private fun handleControl(request: ByteArray): ByteArray {
        val id = request[0]
        failWithStatus?.let { return byteArrayOf(id, it.toByte()) }
        val reply = when (id.toInt()) {
            1 -> { state = request[1].toInt(); byteArrayOf(id, 0) }
            2 -> { vacuumLevel = request[1].toInt(); byteArrayOf(id, 0) }
            3 -> { mode = request[1].toInt(); byteArrayOf(id, 0) }
            9 -> { vacuumLevel = request[if (mode == 0) 1 else 2].toInt(); byteArrayOf(id, 0) }
            4 -> byteArrayOf(id, 0, (clock.year % 100).toByte(), clock.monthValue.toByte(), clock.dayOfMonth.toByte(),
                clock.hour.toByte(), clock.minute.toByte(), clock.second.toByte())
            5 -> { clock = LocalDateTime.of(2000 + request[1], request[2].toInt(), request[3].toInt(), request[4].toInt(), request[5].toInt(), request[6].toInt()); byteArrayOf(id, 0) }
            // The state request the app sends on each look at the pump (also ResetDevice's request):
            // status, the running session's seconds (UINT16, read as its duration) and total
            // seconds (UINT32), little-endian. The pump keeps its state.
            8 -> byteArrayOf(id, 0) + le32(elapsedSeconds).copyOf(2) + le32(elapsedSeconds)
            else -> byteArrayOf(id, 1)
        }
        Schedulers.single().scheduleDirect({ statusNotifications.onNext(status()) }, REPLY_DELAY_MS, TimeUnit.MILLISECONDS)
        return reply
    }

    /** A session kept on the pump: its start (UTC), active and total seconds. Ids run 1..n, oldest first. */
    class StoredSession(val start: LocalDateTime, val activeSeconds: Int, val totalSeconds: Int)

    val sessions = mutableListOf<StoredSession>()

    /**
     * Session requests on DATA_WRITE_NOTIFY (app/session/request): id, session type, then the session
     * id (UINT16); the answers as pump/session/response reads them. Hardware data is not kept.
     */
    private fun handleData(request: ByteArray): ByteArray {
        val id = request[0]
        val session = if (request.size < 4) null else sessions.getOrNull((request[2].toInt() and 0xff) + (request[3].toInt() and 0xff shl 8) - 1)
        return when (id.toInt()) {
            2 -> byteArrayOf(id, 0) + le32(sessions.size)
            3 -> if (sessions.isEmpty()) null else byteArrayOf(id, 0) + le32(sessions.size).copyOf(2) + 0
            5 -> session?.let { byteArrayOf(id, 0, 0, 1) }
            6 -> session?.start?.let { byteArrayOf(id, 0, (it.year - 2000).toByte(), it.monthValue.toByte(), it.dayOfMonth.toByte(),
                it.hour.toByte(), it.minute.toByte(), it.second.toByte()) }
            7 -> session?.let { byteArrayOf(id, 0) + le32(it.activeSeconds).copyOf(2) + le32(it.totalSeconds) }
            else -> null
        } ?: byteArrayOf(id, 1)
    }

    private fun le32(value: Int) = ByteArray(4) { (value shr (8 * it)).toByte() }

    private fun read(uuid: UUID): ByteArray = when (uuid) {
        BleCharacteristic.BATTERY_LEVEL.uuid -> byteArrayOf(battery.toByte())
        BleCharacteristic.ELAPSED_TIME.uuid -> le32(elapsedSeconds)
        CanConnect.DEVICE_INFO_FIRMWARE_VERSION_READ.uuid -> firmwareVersion.toByteArray()
        CanConnect.DEVICE_INFO_HARDWARE_VERSION_READ.uuid -> hardwareVersion.toByteArray()
        CanConnect.DEVICE_INFO_SYSTEM_ID_READ.uuid -> byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        CanConnect.DATA_OUT_NOTIFY.uuid -> status()
        else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
    }

    /** The GATT connection the app's executors are given. */
    val connection: RxBleConnection = object : RxBleConnection by unsupported() {
        override fun writeCharacteristic(uuid: UUID, data: ByteArray): Single<ByteArray> =
            Single.fromCallable {
                written += data
                val (replies, reply) = when (uuid) {
                    BleCharacteristic.CONTROL_WRITE_NOTIFY.uuid -> controlReplies to handleControl(data)
                    CanConnect.DATA_WRITE_NOTIFY.uuid -> dataReplies to handleData(data)
                    else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
                }
                // Like the device, the answer comes a little after the write is acknowledged.
                Schedulers.single().scheduleDirect({ replies.onNext(reply) }, REPLY_DELAY_MS, TimeUnit.MILLISECONDS)
                data
            }

        override fun readCharacteristic(uuid: UUID): Single<ByteArray> = Single.fromCallable { read(uuid) }

        override fun setupNotification(uuid: UUID): Observable<Observable<ByteArray>> = Observable.just(
            when (uuid) {
                BleCharacteristic.CONTROL_WRITE_NOTIFY.uuid -> controlReplies
                CanConnect.DATA_WRITE_NOTIFY.uuid -> dataReplies
                CanConnect.DATA_OUT_NOTIFY.uuid -> statusNotifications
                // Like the device, the battery is notified as the app subscribes to it.
                BleCharacteristic.BATTERY_LEVEL.uuid -> Observable.defer { batteryNotifications.startWith(byteArrayOf(battery.toByte())) }
                else -> throw UnsupportedOperationException("Unknown characteristic $uuid")
            }
        )

        override fun readRssi(): Single<Int> = Single.just(RSSI)

        /** Runs the app's custom GATT operation (the services refresh) on the simulated link. */
        override fun <T> queue(operation: RxBleCustomOperation<T>): Observable<T> = Observable.defer {
            operation.asObservable(org.robolectric.shadows.ShadowBluetoothGatt.newInstance(bluetoothDevice()), gattCallback(), Schedulers.single())
        }
    }

    private val batteryNotifications = PublishSubject.create<ByteArray>()
    private val connectionStates = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED)

    private fun bluetoothDevice(): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)

    /** The pump as the BLE client finds it: connecting gives [connection], which stays open until disposed. */
    override val device: RxBleDevice = object : RxBleDevice {
        override fun observeConnectionStateChanges(): Observable<RxBleConnectionState> = connectionStates.skip(1)
        override fun getConnectionState(): RxBleConnectionState = connectionStates.value!!
        override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> =
            Observable.just(connection).concatWith(Observable.never())
                .doOnSubscribe { connectionStates.onNext(RxBleConnectionState.CONNECTING) }
                .doOnNext { connectionStates.onNext(RxBleConnectionState.CONNECTED) }
                .doFinally { connectionStates.onNext(RxBleConnectionState.DISCONNECTED) }
        override fun establishConnection(autoConnect: Boolean, operationTimeout: Timeout) = establishConnection(autoConnect)
        override fun getName(): String = this@SimulatedLimaPump.name
        override fun getMacAddress(): String = this@SimulatedLimaPump.macAddress
        override fun getBluetoothDevice(): BluetoothDevice = bluetoothDevice()
    }

    companion object {
        // Long enough for a caller that sends first and subscribes to the answer right after (app/inject/settings/PumpRequestChannel).
        const val REPLY_DELAY_MS = 200L
        const val RSSI = -60

        /** The library builds its callback itself; the operations the app queues here do not use it. */
        fun gattCallback(): RxBleGattCallback {
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, RxBleGattCallback::class.java) as RxBleGattCallback
        }

        fun unsupported(): RxBleConnection = Proxy.newProxyInstance(
            RxBleConnection::class.java.classLoader, arrayOf(RxBleConnection::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException("Not simulated: ${method.name}") } as RxBleConnection
    }
}
