/*
 * Adapts one pump to the LimaManager interface. Connecting goes through PumpConnector, and the
 * resulting device is kept in a PumpStateHolder that connect sets and disconnectAction clears.
 * Readings come from two sources: PumpStateSource for observed values and session requests, and
 * PumpDataRepository for loaded data. Most members map a source stream into a domain type through
 * small private function objects. Session reads run on a PriorityExecutor and merge several
 * sources into one result.
 */
package app.injection2

import analytics.Analytics
import app.bluetooth.util.findBondedDevice
import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import app.commands.CommandResponse
import app.commands.DeviceCommand
import pump.dispatch.Outcome
import domain.BatteryLevel
import domain.DomainSessionDuration
import domain.DomainSystemId
import domain.FirmwareVersion
import domain.HardwareVersion
import domain.IntPair
import domain.PumpConnectionState
import domain.PumpStatus
import domain.RssiStatus
import io.reactivex.Completable
import io.reactivex.Single
import app.inject.settings.failUnexpectedType
import app.inject.settings.toConnectionState
import app.inject.settings.toDomainStatus
import app.inject.settings.toRequest
import app.inject.settings.toResponse
import app.pump.model.PumpDeviceState
import pump.response.ProgressResponse
import pump.session.response.CommitCurrentSessionResponse
import pump.session.response.GetAvailableSessionsResponse
import pump.session.response.GetLastSessionIdResponse
import pump.session.response.RawPayload
import com.polidea.rxandroidble2.RxBleClient
import scheduling.Priority
import scheduling.PriorityExecutor
import app.pump.session.LimaSession
import app.settings.PumpPreferences
import app.lima.LimaStatus
import app.lima.SessionId
import analytics.tracking.AnalyticsTracker

class PumpDeviceImpl(
        private val rxBleClient: RxBleClient,
        private val connection: PumpConnector,
        private val characteristicsListener: PumpStateSource,
        private val dataCharacteristicsListener: PumpDataRepository,
        private val commandQueue: PriorityExecutor,
        private val pumpAnalytics: Analytics,
        private val figmaAnalytics: AnalyticsTracker,
        private val preferences: PumpPreferences,
        private val deviceWrapper: PumpStateHolder
) : LimaManager {

    /**
     * Passed to the connector on every connect as its disconnect callback. Clearing the held
     * device makes currentMacAddress return null and makes reset do nothing afterwards.
     */
    private val disconnectAction = {
        pumpAnalytics.logEvent("DEBUG_DISCONNECT", SolvaVo.LIMA)
        figmaAnalytics.setSolvaVo(AnalyticsSolvaVo.NO_DEVICE)
        deviceWrapper.device = null
    }

    /**
     * Builds a default holder whose listener disposes commandQueue whenever the state it receives
     * is PumpState2.Idle.
     */
    constructor(rxBleClient: RxBleClient,
                connection: PumpConnector,
                characteristicsListener: PumpStateSource,
                dataCharacteristicsListener: PumpDataRepository,
                commandQueue: PriorityExecutor,
                pumpAnalytics: Analytics,
                figmaAnalytics: AnalyticsTracker,
                preferences: PumpPreferences) : this(rxBleClient, connection,
            characteristicsListener, dataCharacteristicsListener, commandQueue, pumpAnalytics, figmaAnalytics, preferences,
            PumpStateHolder { if (it is PumpState2.Idle) commandQueue.dispose() })

    /**
     * Takes the latest value without subscribing; both null and an empty string become null.
     */
    val systemId: String?
        get() {
            val systemId = characteristicsListener.observeName()
                    .value
            return if (systemId.isNullOrEmpty()) null else systemId
        }

    val hardwareVersion: String?
        get() {
            val hardwareVersion = characteristicsListener.observeSerial()
                    .value
            return if (hardwareVersion.isNullOrEmpty()) null else hardwareVersion
        }

    /**
     * Maps null and the literal "systemID" to null, but an empty string passes through, unlike the
     * two getters above.
     */
    val serialNumber: String?
        get() {
            val serialNumber = characteristicsListener.observeFirmware()
                    .value
            return if (serialNumber == null || serialNumber == "systemID") null else serialNumber
        }

    /**
     * Each access builds a new Single from the first state of deviceStates. It fails with "Lima
     * not connected" when that state is not Connected.
     */
    private val macAddress: Single<MacAddress>
        get() = deviceStates()
                .firstOrError()
                .map(MacAddressMapper)

    /**
     * Returns null when no device is held or any step of the chain is null.
     */
    private fun currentMacAddress(c: PumpStateHolder) = c.device?.pumpInfo?.macAddress?.value

    override fun readSystemInfo() = dataCharacteristicsListener.loadSummary()
            .map(ConnectionParamsMapper)

    override fun deviceInfo() = deviceWrapper.state

    /**
     * Runs only on subscription: if the address matches the held device, that device is
     * disconnected first, and only then does the deferred bonded-device lookup start.
     */
    override fun setDeviceName(macAddress: String) =
            Completable.fromCallable {
                if (currentMacAddress(deviceWrapper) == macAddress) {
                    reset()
                }
            }.andThen(Completable.defer { rxBleClient.findBondedDevice(macAddress) })

    override fun deviceStates() = deviceWrapper.observeState()

    /**
     * On success it saves info, stores the device and then updates the analytics tracker. The
     * product type is set only when preferences return one, and the device value itself is
     * discarded.
     */
    override fun connect(info: PumpInfo) =
        connection.connect(info, characteristicsListener, dataCharacteristicsListener, disconnectAction)
                .doOnSuccess {
                    preferences.setLastConnectedDevice(info)
                    deviceWrapper.device = it

                    figmaAnalytics.setSolvaVo(AnalyticsSolvaVo.LIMA)
                    preferences.getProductType(info)?.let {
                        figmaAnalytics.setProductType(it)
                    }
                }
                .ignoreElement()

    /**
     * Converts each observed device state with toConnectionState.
     */
    override fun configuration() = characteristicsListener.observeStatus().map(StatusMapper)

    override fun readBatteryLevel() = dataCharacteristicsListener.getStatus()
            .map(IntValueExtractor)

    /**
     * The whole read is queued at the given priority. zip waits for all six Singles and fails as
     * soon as any one of them fails.
     */
    override fun readCommandResponse(sessionId: Int, priority: Priority) =
            commandQueue.submit(priority) {
                val systemIdSingle = characteristicsListener.observeFirmware()
                        .firstOrError()
                val hardwareVersionSingle = characteristicsListener.observeSerial()
                        .firstOrError()
                val totalsSingle = dataCharacteristicsListener.loadTotals(sessionId)
                val chartSingle = dataCharacteristicsListener.loadChart(sessionId)
                val summarySingle = dataCharacteristicsListener.loadSession(sessionId)
                val macAddressSingle = macAddress
                Single.zip(
                        systemIdSingle,
                        hardwareVersionSingle,
                        totalsSingle,
                        chartSingle,
                        summarySingle,
                        macAddressSingle
                ) { systemId, hardwareVersion, t, ch, s, m ->
                    val firmwareVersion = t.firmware.toString()
                    // A null startTime, secondsTotal or secondsActive throws and fails the Single.
                    // For example, startTime 1000 with secondsTotal 600 gives endTime 1600.
                    val startTime = s.startTime!!
                    val endTime = startTime + ch.secondsTotal!!
                    LimaSession(
                            sessionId,
                            systemId,
                            hardwareVersion,
                            firmwareVersion,
                            startTime,
                            endTime,
                            ch.secondsActive!!,
                            m
                    )
                }
            }

    // Keeps the lowest non-zero value seen so far.
    override fun notifications() = characteristicsListener.observeVolume()
            .scan { previous, current -> if (previous == 0 || previous > current) current else previous }
            .map(IntValueMapper)

    /**
     * Maps the history response to SessionId, where a missing id becomes NoSession.
     */
    override fun readTime(priority: Priority) = dataCharacteristicsListener.getHistory()
            .map(OptionalIntMapper)

    /**
     * Queued at LOW priority. The detail response supplies sessionSize, which sets how much the
     * second load reads; a null size throws.
     */
    override fun readBytes(sessionId: Int) = commandQueue.submit(Priority.LOW) {
        dataCharacteristicsListener.loadDetail(sessionId)
                .flatMap { r -> dataCharacteristicsListener.loadRange(sessionId, r.sessionSize!!) }
                .map(ByteArrayExtractor)
    }

    /**
     * Wraps each observed name value as a FirmwareVersion.
     */
    override fun bondState() = characteristicsListener.observeName()
            .map(AddressWrapper)

    /**
     * When deviceInfo() equals PumpState2.Idle it returns zero without a request. Otherwise a
     * Failure outcome or a non-progress response turns into an error.
     */
    override fun commandResult(): Single<DomainSessionDuration> = when (deviceInfo()) {
        PumpState2.Idle -> Single.just(DomainSessionDuration(0))
        else -> characteristicsListener.getSession().sendStateRequest()
                .map(PumpStateMapper)
                .map(BatteryMapper)
    }

    override fun pumpStatus() = characteristicsListener.observeEvents()
            .map(InfoMapper)

    override fun timeSetting() = characteristicsListener.observeSpeed()
            .map(CodeWrapper)

    override fun versions() = characteristicsListener.observeSerial()
            .map(NameWrapper)

    /**
     * Converts the command with toRequest, sends it on the current session and maps the outcome
     * with toResponse.
     */
    override fun executeCommand(domainRequest: DeviceCommand) =
            characteristicsListener.getSession().sendRequest(domainRequest.toRequest())
                    .map(PumpResponseMapper)

    override fun vacuumLevels() = characteristicsListener.observeFirmware()
            .map(StringWrapper)

    /**
     * Does nothing when no device is held.
     */
    override fun reset() {
        deviceWrapper.device?.disconnect()
    }

    /**
     * Both active and total must be non-null, or the mapping throws.
     */
    private object ConnectionParamsMapper : (CommitCurrentSessionResponse) -> IntPair {
        override fun invoke(r: CommitCurrentSessionResponse): IntPair {
            return IntPair(r.active!!, r.total!!)
        }
    }

    /**
     * Passes the session count through unchanged.
     */
    private object IntValueExtractor : (GetAvailableSessionsResponse) -> Int {
        override fun invoke(r: GetAvailableSessionsResponse): Int {
            return r.sessionsCount
        }
    }

    /**
     * Any state other than Connected throws IllegalStateException, which fails the Single.
     */
    private object MacAddressMapper : (PumpState2) -> MacAddress {
        override fun invoke(state: PumpState2) = (state as? PumpState2.Connected
                ?: error("Lima not connected")).info.macAddress
    }

    private object ByteArrayExtractor : (RawPayload) -> ByteArray {
        override fun invoke(r: RawPayload): ByteArray {
            return r.bytes
        }
    }

    /**
     * Wraps each observed volume that notifications keeps.
     */
    private object IntValueMapper : (Int) -> BatteryLevel {
        override fun invoke(r: Int) = BatteryLevel(r)
    }

    /**
     * A null id becomes NoSession; any other value is converted with toInt and wrapped as
     * LastSessionId.
     */
    private object OptionalIntMapper : (GetLastSessionIdResponse) -> SessionId {
        override fun invoke(r: GetLastSessionIdResponse): SessionId {
            return when (val sessionId = r.sessionId) {
                null -> SessionId.NoSession
                else -> SessionId.LastSessionId(sessionId.toInt())
            }
        }
    }

    private object StatusMapper : (PumpDeviceState) -> PumpConnectionState {
        override fun invoke(status: PumpDeviceState) = status.toConnectionState()
    }

    private object AddressWrapper : (String) -> FirmwareVersion {
        override fun invoke(address: String) = FirmwareVersion(address)
    }

    /**
     * Converts the outcome with toResponse.
     */
    private object PumpResponseMapper : (Outcome) -> CommandResponse {
        override fun invoke(r: Outcome) = r.toResponse()
    }

    /**
     * The response count becomes the duration unchanged.
     */
    private object BatteryMapper : (ProgressResponse) -> DomainSessionDuration {
        override fun invoke(r: ProgressResponse): DomainSessionDuration {
            return DomainSessionDuration(r.count)
        }
    }

    /**
     * A Failure rethrows its carried error inside map, so the Single errors with it. A Success
     * holding another type is passed to failUnexpectedType.
     */
    private object PumpStateMapper : (Outcome) -> ProgressResponse {
        override fun invoke(r: Outcome): ProgressResponse {
            return when (r) {
                is Outcome.Failure -> throw r.error
                is Outcome.Success -> r.value as? ProgressResponse
                        ?: failUnexpectedType(ProgressResponse::class, r.value)
            }
        }
    }

    private object InfoMapper : (LimaStatus) -> PumpStatus {
        override fun invoke(status: LimaStatus) = status.toDomainStatus()
    }

    /**
     * Wraps each observed speed value as an RssiStatus.
     */
    private object CodeWrapper : (Int) -> RssiStatus {
        override fun invoke(speed: Int) = RssiStatus(speed)
    }

    /**
     * Wraps each observed serial value as a HardwareVersion.
     */
    private object NameWrapper : (String) -> HardwareVersion {
        override fun invoke(version: String) = HardwareVersion(version)
    }

    /**
     * Wraps each observed firmware value as a DomainSystemId.
     */
    private object StringWrapper : (String) -> DomainSystemId {
        override fun invoke(name: String) = DomainSystemId(name)
    }
}
