/*
 * Keeps up to two connected pumps in a slot map keyed by index 0 or 1 and exposes them through
 * PumpApi. Each slot is tied to its own PumpStateStore. Index-based observers return or map a
 * stream taken from that slot's store. MAC-based calls look up the matching connection and
 * delegate a read or write to it. registerDevice bonds, connects and only then places the pump
 * into a slot and attaches that slot's store. Separately, a per-MAC flag map filters which pump
 * getCurrentInfo returns, and the RxBleClient adapter state is mirrored into a subject from
 * construction onward.
 */
package app.pump2

import analytics.Analytics
import analytics.tracking.AnalyticsTracker
import android.content.Context
import android.os.Looper
import app.bluetooth.util.findBondedDevice
import app.config.ConfigReader
import timber.log.Timber
import app.pump.connection.BluetoothBondManager
import io.reactivex.subjects.BehaviorSubject
import app.pump.registry.containsIndex
import app.pump.registry.findByMacAddress
import app.pump.registry.findKeyByMacAddress
import app.pump.registry.firstKeyIndex
import app.pump.registry.getDeviceAt
import app.pump.session.PumaRawDataSession
import app.pump.session.PumaSession
import domain.PumpSession
import app.pump.session.PumpSessionMetadata
import app.result.Failure
import app.result.Result
import app.schedulers.ConnectionStreams
import app.settings.PumpPreferences
import app.signin.PumpSessionFactory
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.NoPumpWithGivenMacAddressException
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumpIndexOutOfBoundsException
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import device.PumpAddressedCommand
import domain.BatteryLevel
import domain.BottleState
import domain.DomainSessionDuration
import domain.DomainSystemId
import domain.FirmwareVersion
import domain.HardwareVersion
import domain.MilkLevelSensor
import domain.PumpConnectionState
import domain.PumpStatus
import domain.RssiStatus
import firmware.models.FirmwareData
import firmware.models.FirmwareType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pump.response2.PatchStateResponse
import pump.response2.VersionResponse
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

/**
 * The primary constructor takes both state stores and a bond-manager factory directly, so callers
 * can supply their own instances; the secondary constructor builds the defaults.
 */
class PumpManager(
    private val rxBleClient: RxBleClient,
    private val configuration: ConfigReader,
    private val pumpPreferences: PumpPreferences,
    private val pumpAnalytics: Analytics,
    private val figmaAnalytics: AnalyticsTracker,
    private val pumaDeviceFactory: PumpSessionFactory,
    private val firstPumpCharacteristicEvents: PumpStateStore,
    private val secondPumpCharacteristicEvents: PumpStateStore,
    bondingProvider: () -> BluetoothBondManager,
    private val schedulersProvider: ConnectionStreams,
    private val mainLooper: Looper,
) : PumpApi {

    /**
     * Creates two fresh, independent stores, one per slot, and defers building
     * BluetoothBondManager from the context until the bondManager field calls the lambda.
     */
    constructor(
        rxBleClient: RxBleClient,
        configuration: ConfigReader,
        context: Context,
        pumpPreferences: PumpPreferences,
        pumpAnalytics: Analytics,
        figmaAnalytics: AnalyticsTracker,
        pumaDeviceFactory: PumpSessionFactory,
        schedulersProvider: ConnectionStreams,
        mainLooper: Looper,
    ) : this(
        rxBleClient,
        configuration,
        pumpPreferences,
        pumpAnalytics,
        figmaAnalytics,
        pumaDeviceFactory,
        PumpStateStore(),
        PumpStateStore(),
        { BluetoothBondManager(context) },
        schedulersProvider,
        mainLooper,
    )

    /**
     * Slot map keyed by index 0 and 1, built with the looper passed to the constructor; every
     * lookup, insert and removal in this class goes through it.
     */
    private val devices = DevicesMap<PumpConnection>(mainLooper)
    /**
     * Set to true by bondDevice and isPaired, and to false by forgetDevice and removeDeviceByMac.
     * Each write happens even when no pump has that MAC. getCurrentInfo skips pumps set to false.
     */
    private val pendingFlags = mutableMapOf<MacAddress, Boolean>()

    /**
     * Holds the latest adapter state; as a BehaviorSubject, each new subscriber first receives the
     * most recent state.
     */
    private val scanResultSubject = BehaviorSubject.create<RxBleClient.State>()
    /**
     * Any emission here ends _subscription through takeUntil.
     */
    private val disconnectSignal = io.reactivex.subjects.PublishSubject.create<Boolean>()
    /**
     * registerDevice resets this both when the connection chain finishes and when the whole chain
     * errors.
     */
    private val connectionInProgress = ConnectionInProgressData()

    /**
     * The factory runs once, during construction, so one bond manager serves every registerDevice
     * call.
     */
    private val bondManager = bondingProvider()
    /**
     * Passed to every session created in registerDevice. When invoked with a PumpInfo whose MAC is
     * in the slot map, it logs a debug event, removes that slot and pushes the new map state to
     * analytics. For an unknown MAC it does nothing.
     */
    private val pumpInfoCallback: (PumpInfo) -> Unit = { pumpInfo ->
        devices.findKeyByMacAddress(pumpInfo.macAddress.value)?.let { index ->
            pumpAnalytics.logEvent("DEBUG_DISCONNECT", SolvaVo.PUMA)
            devices.removeDevice(index)
            figmaAnalytics.setSolvaVo(devices.state.toAnalyticsSolvaVo())
        }
    }

    init {
        // RxBleClient.updateLogOptions is static, so these settings apply process-wide rather than
        // only to this instance. The builder turns off logging of attribute values and scanned
        // peripherals.
        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(3)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(false)
                .setShouldLogScannedPeripherals(false)
                .build()
        )
    }

    private val scanNamePrefixes = configuration.getStringList("connection.scan_advertising_name_prefix")

    /**
     * Subscribes at construction time. startWith emits the current adapter state before any
     * change, and every later state is forwarded into scanResultSubject. Errors are only logged
     * and are not forwarded to the subject.
     */
    private val _subscription = rxBleClient.observeStateChanges()
        .startWith(rxBleClient.state)
        .takeUntil(disconnectSignal)
        .subscribe(
            { scanResultSubject.onNext(it) },
            { Timber.e("Error ${it.fillInStackTrace()}") }
        )

    /**
     * Shared failure for MAC lookups that find no pump. The op label only appears in the error
     * message.
     */
    private fun <T> errorNoPump(op: String): Single<T> =
        Single.error(Error("$op: No pump in activeDeviceMap"))

    /**
     * Unlike selectByIndex this never throws: index 0 gives the first store, and any other value
     * gives the second, e.g. 1 or 5.
     */
    private fun selectCharacteristicEvents(index: Int) =
        if (index == 0) firstPumpCharacteristicEvents else secondPumpCharacteristicEvents

    /**
     * fromCallable defers the slot lookup to subscription time, so an empty slot arrives as an
     * IllegalStateException error in the Single rather than an immediate throw.
     */
    private fun fetchSessionMetadataStream(index: Int, sessionId: Int): Single<PumpSessionMetadata> =
        Single.fromCallable {
            devices.getDeviceAt(index)
                ?: throw IllegalStateException("No device with index $index in fetchSessionMetadata")
        }.flatMap { it.readSessionMetadata(sessionId) }

    // Picks the value belonging to pump slot 0 or 1
    private fun <T> selectByIndex(index: Int, first: T, second: T): T = when (index) {
        0 -> first
        1 -> second
        else -> throw PumpIndexOutOfBoundsException
    }

    /**
     * selectByIndex runs eagerly in both observers, so a bad index throws
     * PumpIndexOutOfBoundsException at call time. Otherwise zip waits for the first value of each
     * stream, and firstOrError fails if either stream completes without emitting.
     */
    private fun zipSystemAndHardware(index: Int): Single<Pair<DomainSystemId, HardwareVersion>> =
        Single.zip(
            observeSensors(index).firstOrError(),
            observeInfo(index).firstOrError()
        ) { systemId: DomainSystemId, hardwareVersion: HardwareVersion -> systemId to hardwareVersion }

    /**
     * Attaches the slot's store to the pump before asking it to republish its cached state.
     */
    private fun configureDevice(pump: PumpConnection, events: PumpStateStore) {
        pump.setEvents(events)
        pump.republishCachedState()
    }

    /**
     * Indices other than 0 and 1 are silently ignored here, whereas the observe methods throw for
     * them.
     */
    override fun setAlarmEnabled(index: Int, paused: Boolean) {
        when (index) {
            0 -> firstPumpCharacteristicEvents.updatePaused(paused)
            1 -> secondPumpCharacteristicEvents.updatePaused(paused)
        }
    }

    /**
     * Pattern shared by the MAC-based read methods: delegate to the matching connection, or return
     * errorNoPump when none matches.
     */
    override fun observeDeviceInfo(macAddress: MacAddress): Single<PatchStateResponse> =
        devices.findByMacAddress(macAddress.value)?.readSensorData() ?: errorNoPump("getPatchState")

    override fun observeLabel(index: Int): BehaviorSubject<String> =
        selectByIndex(index, firstPumpCharacteristicEvents.firmwareVersion, secondPumpCharacteristicEvents.firmwareVersion)

    override fun fetchPairingCode(macAddress: MacAddress, key: Int, index: Int): Single<String> =
        devices.findByMacAddress(macAddress.value)?.readFirmwareData(key, index) ?: errorNoPump("getHashOfBufferedImage")

    /**
     * The flag is written before the lookup, so the MAC is marked even when no pump has it; in
     * that case the returned Completable completes at once.
     */
    override fun forgetDevice(macAddress: MacAddress): Completable {
        pendingFlags[macAddress] = false
        return devices.findByMacAddress(macAddress.value)?.completable ?: Completable.complete()
    }

    /**
     * The !! throws NullPointerException at call time if the slot is empty, rather than returning
     * a failed Single.
     */
    override fun checkPumpFlag(index: Int, key: Int): Single<Boolean> =
        devices.getDeviceAt(index)!!.retryRead(key)

    /**
     * Takes the first system id and hardware version, then reads the session metadata. The MAC is
     * fetched inside map with !!, so if the slot is emptied before the metadata arrives, the
     * Single fails with NullPointerException.
     */
    override fun fetchStats(index: Int, sessionId: Int): Single<PumaSession> =
        zipSystemAndHardware(index).flatMap { (systemId, hardwareVersion) ->
            fetchSessionMetadataStream(index, sessionId).map { metadata ->
                val macAddress = getMacAddress(index)!!
                PumaSession(macAddress, systemId.systemId, hardwareVersion.getHardwareVersion(), pumpSessionMetadata = metadata)
            }
        }

    override fun checkConnectable(macAddress: MacAddress): Single<Boolean> =
        devices.findByMacAddress(macAddress.value)?.startFirmwareResponsesListener()
            ?: errorNoPump("startFirmwareResponsesListener")

    /**
     * Wraps each raw vacuumLevel value from the slot's store in RssiStatus.
     */
    override fun observeStatus(index: Int): Observable<RssiStatus> =
        selectByIndex(index, firstPumpCharacteristicEvents.vacuumLevel, secondPumpCharacteristicEvents.vacuumLevel)
            .map { RssiStatus(it) }

    /**
     * The emitted value is the offset field of the readFirmwareVersion reply; the !! behaves as in
     * checkPumpFlag.
     */
    override fun fetchBatteryLevel(index: Int): Single<Int> =
        devices.getDeviceAt(index)!!.readFirmwareVersion().map { it.offset }

    override fun getDeviceName(macAddress: MacAddress): String? =
        devices.findByMacAddress(macAddress.value)?.characteristics?.systemId

    override fun getSlotName(index: Int): String =
        devices.getDeviceAt(index)!!.characteristics.systemId

    override fun observeLocked(index: Int): BehaviorSubject<Boolean> =
        selectByIndex(index, firstPumpCharacteristicEvents.ready, secondPumpCharacteristicEvents.ready)

    override fun observeVolume(index: Int): BehaviorSubject<Int> =
        selectByIndex(index, firstPumpCharacteristicEvents.elapsedTime, secondPumpCharacteristicEvents.elapsedTime)

    /**
     * Returns devices.devices as-is, with no copy made in this method.
     */
    override fun getDevicesSnapshot(): Map<Int, PumpConnection> = devices.devices

    /**
     * The slot is resolved once, when this method is called. A pump that connects later is not
     * seen by a stream already returned as an error, and the exception is only built when that
     * stream is subscribed.
     */
    override fun observeStatusByMac(macAddress: MacAddress): Observable<app.pump.model.PumpStatus> {
        val index = devices.findKeyByMacAddress(macAddress.value)
        return if (index == null) {
            Observable.error<app.pump.model.PumpStatus> { NoPumpWithGivenMacAddressException(macAddress) }
        } else {
            selectByIndex(index, firstPumpCharacteristicEvents.pumpStatus, secondPumpCharacteristicEvents.pumpStatus)
        }
    }

    /**
     * sessionData is assembled lazily and is subscribed only after the first system id arrives.
     * The start and end seconds come from the session's own metadata.
     */
    override fun fetchHistory(index: Int, sessionId: Int): Single<PumaRawDataSession> {
        val sessionData = Single.fromCallable {
            devices.getDeviceAt(index)
                ?: throw IllegalStateException("No device with index $index in getSessionData")
        }.flatMap { it.readSessionData(sessionId) }
        return observeSensors(index).firstOrError().flatMap { systemId ->
            sessionData.map { data ->
                PumaRawDataSession(systemId.systemId, data.metadata.startDateInSeconds, data.metadata.endDateInSeconds, data.configuration, data.hardwareData)
            }
        }
    }

    override fun fetchFirmwareVersion(macAddress: MacAddress): Single<String> =
        devices.findByMacAddress(macAddress.value)?.readSystemId() ?: errorNoPump("getHashOfRunningFirmware")

    override fun observeSettings(index: Int): Observable<PumpStatus> =
        selectByIndex(index, firstPumpCharacteristicEvents.pumpStatus, secondPumpCharacteristicEvents.pumpStatus)
            .map { it.toDomainSettings() }

    override fun observeStatusSnapshot(index: Int): BehaviorSubject<app.pump.model.BottleState> =
        selectByIndex(index, firstPumpCharacteristicEvents.bottleState, secondPumpCharacteristicEvents.bottleState)

    /**
     * Unlike the Single-based reads, an empty slot throws IllegalStateException synchronously here
     * instead of returning a failed Completable.
     */
    override fun resetPump(index: Int): Completable =
        devices.getDeviceAt(index)?.setValnoRoFlow()
            ?: throw IllegalStateException("No device with index $index when sending stopDataBlockStream")

    fun getFirmwareVersion(macAddress: MacAddress): String? =
        devices.findByMacAddress(macAddress.value)?.characteristics?.firmwareVersion

    /**
     * An empty slot does not error. It emits a single pair of the request and a Failure, so
     * subscribers always get exactly one result for that case. Subscription is moved to the io
     * scheduler.
     */
    override fun fetchSession(
        request: PumpAddressedCommand,
        index: Int
    ): Observable<Pair<PumpAddressedCommand, Result>> =
        (devices.getDeviceAt(index)
            ?.readLedStateOf(request)
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?: Observable.just<Pair<PumpAddressedCommand, Result>>(
                request to Failure(Throwable("No pump at particular index"))
            ))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    fun getHashOfBufferedImage(macAddress: MacAddress): String? =
        devices.findByMacAddress(macAddress.value)?.characteristics?.hardwareVersion

    override fun observeSensors(index: Int): Observable<DomainSystemId> =
        selectByIndex(index, firstPumpCharacteristicEvents.systemId, secondPumpCharacteristicEvents.systemId)
            .map { DomainSystemId(it) }

    override fun parseIndex(macAddress: String): Int? = devices.findKeyByMacAddress(macAddress)

    override fun fetchModel(macAddress: MacAddress): Single<VersionResponse> =
        devices.findByMacAddress(macAddress.value)?.readHardwareInfo() ?: errorNoPump("getVersionOfBootloaderApi")

    override fun getDeviceState(): PumpDeviceState = devices.state

    override fun observeProfileSettings(index: Int): Observable<DomainSessionDuration> =
        selectByIndex(index, firstPumpCharacteristicEvents.elapsedTime, secondPumpCharacteristicEvents.elapsedTime)
            .map { DomainSessionDuration(it) }

    /**
     * If the MAC has a slot, that pump is disconnected first; Completable.defer postpones
     * findBondedDevice until the disconnect step completes.
     */
    override fun saveName(macAddress: String): Completable =
        Completable.fromCallable { devices.findKeyByMacAddress(macAddress)?.let { clearError(it) } }
            .andThen(Completable.defer { rxBleClient.findBondedDevice(macAddress) })

    override fun observeState(): Observable<PumpDeviceState> =
        devices.observeState()

    /**
     * Cold apart from two eager steps: the BLE device lookup and session creation run at call
     * time, and bleDevice!! can throw then. On subscribe, bonding runs first. When it completes,
     * connectPump starts with the live slot map and the configured attempt limit. The timeout, in
     * seconds from connection.resolve_duration, covers awaitConnection and the slot setup after
     * it. Only after a successful connection is the pump stored. For example, if firstKeyIndex
     * returns 1, the pump gets secondPumpCharacteristicEvents and slot 1.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun registerDevice(info: PumpInfo): Completable {
        val bleDevice = rxBleClient.getBleDevice(info.macAddress.value)
        val pumpDevice = pumaDeviceFactory.createSession(bleDevice!!, info, pumpInfoCallback)

        return bondManager.bond(bleDevice)
            .doOnComplete {
                pumpDevice.connectPump(devices.devices, configuration.getInt("connection.maximum_consecutive_attempts"))
            }
            .andThen(
                pumpDevice.awaitConnection()
                    .doFinally {
                        // Runs on completion, error or dispose of the connection wait, resetting
                        // both in-progress fields to their defaults.
                        connectionInProgress.setConnectionState()
                    }
                    .observeOn(schedulersProvider.readyStream)
                    .doOnComplete {
                        pumpPreferences.setLastConnectedDevice(info)
                        // The index is chosen on readyStream, just before putDevice; the store is
                        // attached first so the slot's streams are wired when it appears in the
                        // map.
                        val availableIndex = devices.firstKeyIndex()
                        configureDevice(pumpDevice, selectCharacteristicEvents(availableIndex))
                        devices.putDevice(availableIndex, pumpDevice)
                        pumpAnalytics.logEvent("pump_did_connect", parameters = mapOf("item_id" to pumpDevice.characteristics.systemId))
                        figmaAnalytics.setSolvaVo(devices.state.toAnalyticsSolvaVo())
                        figmaAnalytics.setProductType(ProductType.PUMA)
                    }
                    .timeout(configuration.getInt("connection.resolve_duration").toLong(), TimeUnit.SECONDS)
            )
            .doOnError { connectionInProgress.setConnectionState() }
    }

    /**
     * Only writes the flag; the connection stays in the slot map, and getCurrentInfo will now skip
     * it.
     */
    override fun removeDeviceByMac(macAddress: MacAddress) {
        pendingFlags[macAddress] = false
    }

    override fun observeConnection(index: Int): BehaviorSubject<app.pump.model.PumpStatus> =
        selectByIndex(index, firstPumpCharacteristicEvents.pumpStatus, secondPumpCharacteristicEvents.pumpStatus)

    override fun observeInfo(index: Int): Observable<HardwareVersion> =
        selectByIndex(index, firstPumpCharacteristicEvents.versionName, secondPumpCharacteristicEvents.versionName)
            .map { HardwareVersion(it) }

    /**
     * Returns the first initialized pump in the map's iteration order that is not set to false in
     * pendingFlags, or null if there is none.
     */
    override fun getCurrentInfo(): PumpConnection? =
        devices.devices.values.firstOrNull { it.isInitialized && pendingFlags[it.pumpInfo.macAddress] != false }

    override fun observeSlot(index: Int): Observable<PumpConnectionState> =
        selectByIndex(index, firstPumpCharacteristicEvents.connectionState, secondPumpCharacteristicEvents.connectionState)
            .map { it.toConnectionState() }

    /**
     * As with setAlarmEnabled, indices other than 0 and 1 are ignored.
     */
    override fun writeConfig(index: Int, config: ConfigProto.Config) {
        when (index) {
            0 -> firstPumpCharacteristicEvents.updateConfig(config)
            1 -> secondPumpCharacteristicEvents.updateConfig(config)
        }
    }

    override fun getMacAddress(index: Int): MacAddress? =
        devices.getDeviceAt(index)?.pumpInfo?.macAddress

    override fun observeChipType(index: Int): Observable<PumaChipType> =
        selectByIndex(index, firstPumpCharacteristicEvents.chipType, secondPumpCharacteristicEvents.chipType)

    /**
     * The map operator only re-types each emitted map to the declared return type; the contents
     * pass through unchanged.
     */
    override fun observeDevices(): Observable<Map<Int, pump.connection.PumpConnection>> =
        devices.observeDevices().map<Map<Int, pump.connection.PumpConnection>> { it }

    /**
     * Marks the MAC true before the lookup, even if no pump has it and the call returns
     * errorNoPump.
     */
    override fun bondDevice(type: FirmwareType, macAddress: MacAddress, firmwareData: FirmwareData): Single<Boolean> {
        pendingFlags[macAddress] = true
        return devices.findByMacAddress(macAddress.value)?.writeFirmware(type, firmwareData)
            ?: errorNoPump("executeFirmwareUpdate")
    }

    override fun observeTemperature(index: Int): Observable<Int> =
        selectByIndex(index, firstPumpCharacteristicEvents.pumpSpeed, secondPumpCharacteristicEvents.pumpSpeed)

    /**
     * Does nothing for an empty slot.
     */
    override fun clearError(index: Int) {
        devices.getDeviceAt(index)?.disconnect()
    }

    /**
     * scan has no seed, so the first level passes through unchanged. Trace for levels 80, 0, 60,
     * 70: the output is 80, then 0 (80 > 0), then 60 (the previous level was 0), then 60 again (60
     * is not above 70). The final map builds a new BatteryLevel from the level alone.
     */
    override fun observeBottle(index: Int): Observable<BatteryLevel> =
        selectByIndex(index, firstPumpCharacteristicEvents.batteryLevel, secondPumpCharacteristicEvents.batteryLevel)
            // Keeps the lowest non-zero level seen so far
            .scan { previous: BatteryLevel, current: BatteryLevel ->
                if (previous.level == 0 || previous.level > current.level) current else previous
            }
            .map { BatteryLevel(it.level) }

    override fun isSlotOccupied(index: Int): Boolean =
        devices.containsIndex(index)

    override fun observeVacuum(index: Int): Observable<MilkLevelSensor> =
        selectByIndex(index, firstPumpCharacteristicEvents.milkLevel, secondPumpCharacteristicEvents.milkLevel)
            .map { it.toDeviceConfig() }

    /**
     * True while fewer than two pumps are stored. With two slots filled, deviceCount is 2 and this
     * returns false.
     */
    override fun isBluetoothOn(): Boolean = devices.deviceCount < 2

    override fun observeOutput(index: Int): Observable<BottleState> =
        selectByIndex(index, firstPumpCharacteristicEvents.bottleState, secondPumpCharacteristicEvents.bottleState)
            .map { it.toPumpStatusModel() }

    override fun observeConfig(index: Int): BehaviorSubject<ConfigProto.Config> =
        selectByIndex(index, firstPumpCharacteristicEvents.config, secondPumpCharacteristicEvents.config)

    /**
     * The lookup happens at call time, so the returned Single reflects the map as it was then; a
     * missing MAC becomes NoPumpWithGivenMacAddressException.
     */
    override fun findIndex(macAddress: String): Single<Int> {
        val index = devices.findKeyByMacAddress(macAddress)
        return if (index == null) {
            Single.error<Int> { NoPumpWithGivenMacAddressException(MacAddress(macAddress)) }
        } else {
            Single.fromCallable { index }
        }
    }

    override fun observeRaw(index: Int): Observable<FirmwareVersion> =
        selectByIndex(index, firstPumpCharacteristicEvents.firmwareVersion, secondPumpCharacteristicEvents.firmwareVersion)
            .map { FirmwareVersion(it) }

    /**
     * Marks the MAC true before the lookup, the same as bondDevice.
     */
    override fun isPaired(macAddress: MacAddress): Single<Boolean> {
        pendingFlags[macAddress] = true
        return devices.findByMacAddress(macAddress.value)?.readSettings() ?: errorNoPump("executeJumpOnBufferedFirmware")
    }

    override fun observeBondState(index: Int): BehaviorSubject<Boolean> =
        selectByIndex(index, firstPumpCharacteristicEvents.paused, secondPumpCharacteristicEvents.paused)

    override fun getActiveCount(): Int = devices.deviceCount

    companion object

    private data class ConnectionInProgressData(
        @Volatile var connectionInProgress: Boolean = false,
        @Volatile var pumaDevice: PumpConnection? = null
    ) {
        fun setConnectionState(connectionInProgress: Boolean = false, pumaDevice: PumpConnection? = null) {
            this.connectionInProgress = connectionInProgress
            this.pumaDevice = pumaDevice
        }
    }
}
