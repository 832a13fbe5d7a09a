/*
 * Owns one PUMA pump's link from connectPump to disconnect, and connectionSubject reports the
 * outcome of the first set-up to awaitConnection. initializeConnection runs the status reads, then
 * the pump set-up steps. Along the way, onInitialized caches the characteristics and starts the
 * subscriptions for connection state and notifications, which feed the PumpStateAccess given
 * through setEvents. Notifications start only once the set-up is done and a store is attached,
 * whichever of the two happens last. Every later read and firmware call is deferred, so it reads
 * the connection field when subscribed, and disconnect tears down every subscription and sync
 * step.
 */
package app.pump2

import app.ble.command.BootloaderCommandChannel
import app.bluetooth.util.RetryWithDelay
import app.firmware.FirmwareUpgradeSelector
import app.firmware5.FirmwareReader
import app.inject.settings.isNotDisconnect
import app.pump.commands2.BlePumpExecutor
import app.pump.connection.PumpConnector
import app.pump.model.BasePumpCharacteristics
import app.pump.model.PumpDeviceState
import app.pump.model.PumpStatus
import app.pump.notification.NotificationSourceFactory
import app.pump.notification.NotificationSourceFactory.NotificationType
import app.schedulers.ConnectionStreams
import app.sessions.PumpErrorRepository
import app.settings.PumpPreferences
import app.signin.BlockFetcher
import app.signin.DeleteSessionValidator
import app.sync.SyncScheduler
import app.torrevan.ZenvaVikRegistry
import app.torrevan.setupPump
import bootloader.BootloaderClientImpl
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaConnectionError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaEstablishConnectionError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaEstablishConnectionRetried
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaInitReadsError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaUnexpectedCompletionError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.TwoPumpsAlreadyConnectedException
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import device.PumpAddressedCommand
import firmware.models.FirmwareData
import firmware.models.FirmwareType
import firmwareinfo.FirmwareVersionChecker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import packets.BottleStatusPacket
import packets.SessionPacket
import packets.UInt32Response
import packets.UInt8Response
import pump.packet.PumpPacket
import pump.command2.SessionRequest
import pump.read.ReadProvider
import pump.read.observeStatus
import pump.response3.BlockOffsetResponse
import pump.timesync.TimeSyncStep
import timber.log.Timber
import java.security.NoSuchAlgorithmException

/**
 * One PUMA pump's BLE connection, built the way LimaConnection builds the LIMA one: the link is
 * opened with retries, services are refreshed, then the set-up reads run. Commands, session
 * blocks and firmware transfers all go over the same connection.
 */
class PumaConnection @Throws(NoSuchAlgorithmException::class) constructor(
    private val info: PumpInfo,
    private val rxBleDevice: RxBleDevice,
    private val schedulers: ConnectionStreams,
    pumpPreferences: PumpPreferences,
    firmwareFileReader: FirmwareReader,
    pumpErrorRepository: PumpErrorRepository,
    pumpErrorSync: SyncScheduler,
    pumaDeviceTimeSetter: TimeSyncStep,
    private val firmwareVersionComparator: FirmwareVersionChecker,
    private val disconnectionHandle: (PumpInfo) -> Unit
) : PumpConnection {

    /**
     * One executor is shared by the set-up reads, readLedStateOf and the sync steps. It gets its
     * listener in initializeConnection and is cancelled in disconnect.
     */
    private val commandExecutor = BlePumpExecutor()
    /**
     * Reads are addressed with this pump's MAC address and run through the shared executor.
     */
    private val readProvider = ReadProvider(info.macAddress, commandExecutor, pumaDeviceTimeSetter)
    private val refreshServicesOperation = PumpConnector(pumpPreferences)
    /**
     * bootloaderClient and firmwareUpgrades are built on this same channel object, the one that
     * startFirmwareResponsesListener enables and completable releases.
     */
    private val firmwareNotification = BootloaderCommandChannel()
    private val bootloaderClient = BootloaderClientImpl(firmwareNotification)
    private val firmwareUpgrades = FirmwareUpgradeSelector(firmwareNotification)
    private val blockFetcher = BlockFetcher()
    private val deleteSessionValidator = DeleteSessionValidator()
    private val notificationSources = NotificationSourceFactory()
    /**
     * Its steps run through commandExecutor, and disconnect ends them with stopAll.
     */
    private val syncSteps = ZenvaVikRegistry(pumpErrorRepository, pumpErrorSync)

    /**
     * A CompletableSubject terminates only once, so awaitConnection gives the first outcome to
     * every subscriber, also to one that arrives late.
     */
    private val connectionSubject = CompletableSubject.create()
    /**
     * Holds the subscriptions for connection state and notifications. disconnect clears it rather
     * than disposing it, so it can take new subscriptions after a reconnect.
     */
    private val disposables = CompositeDisposable()
    /**
     * The link subscription; disposing it releases the BLE connection that establishConnection
     * keeps open while subscribed.
     */
    private var subscription: Disposable? = null
    /**
     * Keeps startNotifications from subscribing twice. It is reset on each new set-up and on
     * disconnect.
     */
    private var notificationsStarted = false

    /**
     * Set in initializeConnection before any read runs on it.
     */
    private lateinit var connection: RxBleConnection

    /**
     * Null until setEvents is called. Until then, values are only cached in connectionState,
     * configuration and characteristics.
     */
    private var events: PumpStateAccess? = null
    private var connectionState: PumpDeviceState = PumpDeviceState.Disconnected
    private var configuration: ConfigProto.Config? = null

    init {
        // The configuration step hands each configuration it fetched from the pump to the store.
        syncSteps.getSync(ZenvaVikRegistry.SyncType.CONFIGURATION, commandExecutor).setResponseHandler {
            // Only a ConfigProto.Config is kept. It is stored even with no store attached, so
            // republishCachedState can send it later.
            if (it is ConfigProto.Config) {
                configuration = it
                events?.updateConfig(it)
            }
        }
    }

    override val pumpInfo get() = info

    /**
     * Volatile, so a read on another thread sees the value written in onInitialized.
     */
    @Volatile
    override var isInitialized = false
        private set

    /**
     * Assigned only in onInitialized; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var characteristics: BasePumpCharacteristics
        private set

    /**
     * Read from the hardware version, so UNKNOWN until the set-up reads are done.
     */
    override val chipType: PumaChipType
        get() = if (isInitialized) PumaChipType.fromVersionString(characteristics.hardwareVersion) else PumaChipType.UNKNOWN

    override fun connectPump(connectedDevices: Map<Int, PumpConnection>, maxConsecutiveAttempts: Int) {
        // With two pumps already in the slots, the subject fails at once and no link is attempted.
        if (connectedDevices.size >= 2) {
            connectionSubject.onError(TwoPumpsAlreadyConnectedException())
            return
        }
        val retryHandler = RetryWithDelay(
            maxRetries = maxConsecutiveAttempts,
            retryDelayMillis = 1000L,
            schedulers = schedulers,
            errorMapper = EstablishRetriedErrorFactory
        )
        // Order of steps: link, refresh services (retried), then the set-up reads. reset() runs
        // on every link, so the retry budget starts over after each success.
        subscription = rxBleDevice.establishConnection(false)
            .flatMap { refreshServicesOperation.invoke(it, info) }
            .retryWhen(retryHandler)
            .doOnNext { retryHandler.reset() }
            .doOnError {
                // Before the first set-up completes, a failure is logged as an establish error;
                // after that, it is logged as the loss of a working connection.
                if (!connectionSubject.hasComplete()) {
                    Timber.e(PumaEstablishConnectionError(it))
                } else {
                    Timber.e(PumaConnectionError(it))
                }
            }
            .flatMapSingle { initializeConnection(it) }
            .doOnDispose { onDisconnected() }
            .subscribeBy(
                { throwable ->
                    if (!connectionSubject.hasComplete()) {
                        // Only a failure of the first set-up reaches awaitConnection; a later drop
                        // is reported only through onDisconnected.
                        connectionSubject.onError(throwable)
                    }
                    // The slots are told of the drop first, then disconnect tears down everything
                    // this pump holds.
                    onDisconnected()
                    disconnect()
                },
                { Timber.e(PumaUnexpectedCompletionError("PUMA connection completed")) },
                { connectionSubject.onComplete() }
            )
    }

    /**
     * Returns the subject itself, so a subscriber that arrives after the outcome still receives
     * it.
     */
    override fun awaitConnection(): Completable = connectionSubject

    /**
     * The executor gets the connection first, since the LED read of the set-up goes through it.
     * After the reads, the configuration and pump error steps start on the connection.
     */
    private fun initializeConnection(newConnection: RxBleConnection): Single<RxBleConnection> {
        // The deferred reads below read this field when subscribed, so after a reconnect they use
        // the new link.
        connection = newConnection
        commandExecutor.setListener(newConnection)
        return newConnection.observeStatus(readProvider)
            .doOnSuccess { onInitialized(it) }
            .doOnError { Timber.e(PumaInitReadsError(it)) }
            .flatMap {
                // The values from the status read are packed into a PumpPacket for the pump
                // set-up. The connection it emits goes to onNext of the subscription, which
                // completes connectionSubject.
                newConnection.setupPump(syncSteps, commandExecutor, PumpPacket(it.systemId, it.hardwareVersion, it.firmwareVersion))
            }
    }

    /**
     * The order matters: characteristics and isInitialized are set before startNotifications,
     * whose guard checks isInitialized. The flag is reset so that a fresh set-up after a reconnect
     * subscribes again.
     */
    private fun onInitialized(status: BasePumpCharacteristics) {
        characteristics = status
        isInitialized = true
        observeConnectionStatus()
        notificationsStarted = false
        startNotifications()
    }

    /**
     * The handler removes this pump from the slots, which is allowed on the main thread only.
     */
    private fun onDisconnected() {
        schedulers.readyStream.scheduleDirect { disconnectionHandle(info) }
    }

    private fun observeConnectionStatus() {
        // startWith emits the current state first, so the store learns it at once instead of on
        // the next change.
        rxBleDevice.observeConnectionStateChanges()
            .startWith(rxBleDevice.connectionState)
            .subscribeBy(
                { Timber.d("connection status observe error $it") },
                { Timber.d("connection status observe complete") },
                {
                    // Cached so that republishCachedState can repeat it to a store attached later.
                    connectionState = PumpDeviceState.Device(info, it)
                    events?.updateConnectionState(connectionState)
                }
            ).addTo(disposables)
    }

    override fun setEvents(events: PumpStateAccess) {
        this.events = events
        // Attaching the store may be the last condition that notifications wait for, so they are
        // started here too.
        startNotifications()
    }

    override fun republishCachedState() {
        // Nothing is sent without a store. Before set-up, only the connection state is known, so
        // the rest is skipped.
        val events = events ?: return
        events.updateConnectionState(connectionState)
        if (!isInitialized) return
        events.updateSystemId(characteristics.systemId)
        events.updateVersionName(characteristics.hardwareVersion)
        events.updateFirmwareVersion(characteristics.firmwareVersion)
        events.updateChipType(chipType)
        events.updatePaused(characteristics.lightOn)
        configuration?.let { events.updateConfig(it) }
        // No status is pushed while pumpState is null.
        characteristics.pumpState?.let {
            events.updatePumpStatus(PumpStatus(it.pumpState, it.vacuumLevel, it.pumpMode, it.valnoRo, it.sequence))
        }
        // Ready means the bundled firmware is newer than the pump's, which triggers the upgrade.
        events.updateReady(firmwareVersionComparator.isUpdateAvailable(characteristics.firmwareVersion, chipType))
    }

    /**
     * Starts once both the connection is set up and a store is attached. Each source reads its
     * current value first, so the store gets every reading at once.
     */
    private fun startNotifications() {
        val events = events ?: return
        // This is called from both onInitialized and setEvents, and whichever of the two comes
        // second starts the subscriptions; the flag keeps a repeated setEvents from subscribing
        // each source again.
        if (!isInitialized || notificationsStarted) return
        notificationsStarted = true
        // Each line pairs a NotificationType with the value type its source is registered for and
        // with the store update that receives it.
        observe<UInt8Response>(NotificationType.BATTERY) { events.updateBatteryLevel(it) }
        observe<PumpStatus>(NotificationType.PUMP_STATE) { events.updatePumpStatus(it) }
        observe<BottleStatusPacket>(NotificationType.BOTTLE_STATUS) { events.updateBottleState(it) }
        observe<Int>(NotificationType.RSSI) { events.updateVacuumLevel(it) }
        observe<UInt32Response>(NotificationType.ELAPSED_TIME) { events.updateElapsedTime(it) }
        observe<SessionPacket>(NotificationType.MILK_LEVEL) { events.updateMilkLevel(it) }
        observe<Int>(NotificationType.NUMBER_OF_SESSIONS) { events.updatePumpSpeed(it) }
    }

    /**
     * An error ends only that one source, and errors caused by a disconnect are not logged. Each
     * subscription goes into disposables, so disconnect clears it.
     */
    private fun <T> observe(type: NotificationType, update: (T) -> Unit) {
        // Uses the connection field, which is already set here because startNotifications runs
        // only once isInitialized is true.
        notificationSources.create(type, connection)
            .register<T>()
            .subscribe({ update(it) }, {
                if (it.isNotDisconnect()) {
                    Timber.e("Error when listen for notification $type $it")
                }
            })
            .addTo(disposables)
    }

    /**
     * Runs through the shared executor, whose listener is the connection set in
     * initializeConnection.
     */
    override fun readLedStateOf(request: PumpAddressedCommand) = commandExecutor.execute(request)

    /**
     * Single.defer reads the connection field only on subscription; before the first set-up, the
     * Single fails with UninitializedPropertyAccessException. The same holds for the deferred
     * calls below.
     */
    override fun readFirmwareVersion(): Single<BlockOffsetResponse> = Single.defer {
        connection.readCharacteristic(SessionRequest().characteristic.uuid).map { BlockOffsetResponse(it) }
    }

    override fun readSessionMetadata(sessionId: Int) = Single.defer { blockFetcher.fetchMetadata(sessionId, connection) }

    override fun readSessionData(sessionId: Int) = Single.defer { blockFetcher.fetchPumpSession(sessionId, connection) }

    override fun retryRead(sessionCount: Int) =
        Single.defer { deleteSessionValidator.validateDeleteSession(sessionCount, connection) }

    /**
     * Only completion matters: ignoreElement drops the value that the header write emits.
     */
    override fun setValnoRoFlow(): Completable = Single.defer { blockFetcher.writeHeaderRequest(connection) }.ignoreElement()

    override fun startFirmwareResponsesListener() = Single.defer { firmwareNotification.enableBootloader(connection) }

    /**
     * As a getter, it builds a new deferred Completable on each access, and nothing runs until it
     * is subscribed.
     */
    override val completable: Completable
        get() = Single.defer { firmwareNotification.releaseBootloader(connection) }.ignoreElement()

    override fun readSystemId() = Single.defer { bootloaderClient.readVersion(connection) }

    /**
     * Both arguments are passed unchanged to the bootloader client.
     */
    override fun readFirmwareData(byteAddress: Int, numberOfBytes: Int) =
        Single.defer { bootloaderClient.readBlock(connection, byteAddress, numberOfBytes) }

    override fun readHardwareInfo() = Single.defer { bootloaderClient.readDeviceInfo(connection) }

    override fun readSensorData() = Single.defer { bootloaderClient.readDeviceDetail(connection) }

    override fun readSettings() = Single.defer { bootloaderClient.verifyBootloader(connection) }

    /**
     * A new upgrade is chosen by type on each subscription and then prepares firmwareData over the
     * current connection.
     */
    override fun writeFirmware(type: FirmwareType, firmwareData: FirmwareData) =
        Single.defer { firmwareUpgrades.createUpgrade(type).prepareFirmware(connection, firmwareData) }

    /**
     * The link subscription is disposed first, then the executor and sync steps stop and the
     * notification subscriptions are cleared; after that, the store sees Disconnected. The flag is
     * reset so that startNotifications can run on the next set-up.
     */
    override fun disconnect() {
        subscription?.dispose()
        commandExecutor.cancel()
        syncSteps.stopAll()
        disposables.clear()
        notificationsStarted = false
        events?.updateConnectionState(PumpDeviceState.Disconnected)
    }

    /**
     * One mapper instance that wraps the Throwable it receives in PumaEstablishConnectionRetried.
     */
    private object EstablishRetriedErrorFactory : (Throwable) -> PumaEstablishConnectionRetried {
        override fun invoke(p1: Throwable) = PumaEstablishConnectionRetried(p1)
    }
}
