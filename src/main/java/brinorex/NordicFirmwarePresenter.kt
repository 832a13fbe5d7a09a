/*
 * Drives the firmware upgrade screen by turning view intents into partial state changes, merging
 * them and folding them with scan into the NordicFirmwareViewState that the view renders. A
 * connect check leads either to the upgrade flow or to an immediate failure. Each upgrade event
 * maps to a FirmwareUpgradeState, often after aborting the upgrade and triggering an auto-connect.
 * The upgradeStarted flag is shared between the reconnection path and the retry intent.
 */
package brinorex

import app.navigation.Navigator
import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import domain.Alert
import firstsession.AlertsCoordinator
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import presentation.AlertPresenter
import presentation.BluetoothInteractor
import evlalia.FirmwareUpdateFlow
import evlalia.IsPumpActive
import evlalia.NavigateBack
import evlalia.PumpConnectionWaiter
import evlalia.PumpStartAction
import evlalia.StopFirmwareUpdate
import evlalia.StorePumpMacAddress

class NordicFirmwarePresenter(
        private val pumpInfo: PumpInfo,
        private val navigator: Navigator,
        private val nordicCheckIfLimaConnectedUseCase: IsPumpActive,
        private val nordicUpgradeFirmwareUseCase: FirmwareUpdateFlow,
        private val nordicReconnectionAwaitingUseCase: PumpConnectionWaiter,
        private val nordicAbortUpgradeUseCase: StopFirmwareUpdate,
        private val nordicTriggerAutoConnectUseCase: PumpStartAction,
        private val nordicStopConnectionServiceUseCase: NavigateBack,
        private val nordicAddPumpToRefreshUseCase: StorePumpMacAddress,
        private val alertsCoordinator: AlertsCoordinator,
        private val schedulersProvider: ConnectionStreams,
        pumaDevicesManager: PumpApi
) : AlertPresenter<NordicFirmwareView, NordicFirmwareViewState>(BluetoothInteractor(pumaDevicesManager), navigator, alertsCoordinator) {

    // Set while awaiting the reconnection after an upgrade; retries are ignored from then on.
    private var upgradeStarted = false

    /**
     * Every alert is consumed here, because the returned Maybe always completes empty and nothing
     * passes on to the caller. Only FIRMWARE_UPGRADE_LIMA and CONNECTION_LIMA alerts are marked
     * showing and forwarded to the coordinator; any other alert is dropped silently.
     */
    override fun showAlert(alert: Alert): Maybe<Alert> =
            Single.just(alert)
                    .doOnSuccess { currentAlert ->
                        if (isFirmwareUpgradeAlert(currentAlert) || alert.name == AlertType.CONNECTION_LIMA.name) {
                            markAlertShowing()
                            alertsCoordinator.showAlert(AlertType.fromName(currentAlert.name))
                        }
                    }
                    .flatMapMaybe { Maybe.empty<Alert>() }

    /**
     * Besides the base bookkeeping, hiding any alert also stops the coordinator's firmware upgrade
     * alerts.
     */
    override fun markAlertHidden() {
        super.markAlertHidden()
        alertsCoordinator.stopFirmwareUpgradeAlerts()
    }

    override fun bindIntents() {
        super.bindIntents()
        val checkPumpConnection: Observable<NordicPartialFirmwareStateChange> = intent { it.connectCheckEvents }
                .flatMapSingle {
                    // The skip request is made before the connection check, so it happens even
                    // when the pump then turns out not to be connected.
                    alertsCoordinator.requestSkipNext()
                    nordicCheckIfLimaConnectedUseCase.invoke(pumpInfo)
                }
                .flatMap { pumpConnected ->
                    if (pumpConnected) upgradeFirmware() else failNotConnectedAtStart()
                }
        // Before upgradeStarted is set, a retry aborts and re-triggers auto-connect; afterwards it
        // emits NoStateChange, which the reducer returns unchanged.
        val interruptedUpgrade = intent { it.retryEvents }
                .flatMap {
                    if (upgradeStarted) {
                        Observable.just<NordicPartialFirmwareStateChange>(NordicPartialFirmwareStateChange.NoStateChange)
                    } else {
                        abortAndReconnect()
                    }
                }
        // Back and dismiss navigate as a side effect inside map and emit NoStateChange, so they
        // pass through the reducer without altering the state.
        val backPressEvent = intent { it.navigateBackEvents }
                .map {
                    navigator.finishNordicFirmware()
                    NordicPartialFirmwareStateChange.NoStateChange
                }
        val navigateViewToPump = intent { it.dismissEvents }
                .map {
                    navigateToPump()
                    NordicPartialFirmwareStateChange.NoStateChange
                }
        // All four intent streams are merged and moved to readyStream before scan, so the reducer
        // and renderState run on that scheduler. An error in any branch, such as a failing abort,
        // terminates the merged stream.
        val stateChangeObservable = Observable
                .mergeArray(
                        checkPumpConnection,
                        navigateViewToPump,
                        interruptedUpgrade,
                        backPressEvent
                )
                .observeOn(schedulersProvider.readyStream)
        // scan emits its IDLE seed first, so the view renders IDLE on subscription before any
        // intent arrives, then each folded state.
        subscribeViewState(stateChangeObservable
                .scan(NordicFirmwareViewState(), this::viewStateReducer)
        ) { view, viewState ->
            view.renderState(viewState)
        }
    }

    private fun fromState(upgradeState: FirmwareUpgradeState): Observable<NordicPartialFirmwareStateChange> =
            Observable.just(NordicPartialFirmwareStateChange.FirmwareUpgrade(upgradeState))

    private fun isFirmwareUpgradeAlert(alert: Alert): Boolean =
            alert.name == AlertType.FIRMWARE_UPGRADE_LIMA.name

    /**
     * The steps run in order: abort, then a DELAYED auto-connect, then UPGRADE_FAILED_UNKNOWN,
     * which is emitted only after both completables finish. failUpgradeAborted differs only by
     * using INSTANT.
     */
    private fun upgradeFailedWithError(event: FirmwareUpdateFlow.UpgradeEvent.Error): Observable<NordicPartialFirmwareStateChange> {
        Timber.d("Error while upgrading Lima: ${event.message}")
        return nordicAbortUpgradeUseCase.invoke()
                .andThen(nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.DELAYED))
                .andThen(fromState(FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN))
    }

    private fun failUpgradeAborted(): Observable<NordicPartialFirmwareStateChange> =
            nordicAbortUpgradeUseCase.invoke()
                    .andThen(nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.INSTANT))
                    .andThen(fromState(FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN))

    /**
     * No upgrade has been started on this path, so no abort is issued before the INSTANT
     * auto-connect.
     */
    private fun failNotConnectedAtStart(): Observable<NordicPartialFirmwareStateChange> =
            nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.INSTANT)
                    .andThen(fromState(FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_AT_START))

    /**
     * This runs the same steps as upgradeFailedWithError but ends in
     * UPGRADE_FAILED_CONNECTION_LOST.
     */
    private fun failConnectionLost(): Observable<NordicPartialFirmwareStateChange> =
            nordicAbortUpgradeUseCase.invoke()
                    .andThen(nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.DELAYED))
                    .andThen(fromState(FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST))

    /**
     * The abort completes before upgradeStarted is set, and the flag is set before the pump is
     * stored and the wait begins. A retry arriving during the wait therefore emits NoStateChange
     * instead of aborting again. A Connected result yields UPGRADE_SUCCESSFUL; any other result
     * triggers an INSTANT auto-connect and then UPGRADE_FAILED_AT_COMPLETE_NOT_CONNECTED.
     */
    private fun awaitReconnectionResult(): Observable<NordicPartialFirmwareStateChange> {
        return nordicAbortUpgradeUseCase.invoke()
                .andThen(Completable.fromAction { upgradeStarted = true })
                .andThen(nordicAddPumpToRefreshUseCase.invoke(pumpInfo))
                .andThen(nordicReconnectionAwaitingUseCase.invoke(pumpInfo))
                .flatMapObservable { connectionResult ->
                    if (connectionResult == PumpConnectionWaiter.ConnectionResult.Connected) {
                        fromState(FirmwareUpgradeState.UPGRADE_SUCCESSFUL)
                    } else {
                        nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.INSTANT)
                                .andThen(fromState(FirmwareUpgradeState.UPGRADE_FAILED_AT_COMPLETE_NOT_CONNECTED))
                    }
                }
    }

    /**
     * andThen subscribes to the upgrade flow only after the connection service use case completes.
     * flatMap gives each event its own state stream. Idle reports UPGRADE_IN_PROGRESS, Error is
     * logged and ends in UPGRADE_FAILED_UNKNOWN, and any event not matched by a branch aborts and
     * also ends in UPGRADE_FAILED_UNKNOWN.
     */
    private fun upgradeFirmware(): Observable<NordicPartialFirmwareStateChange> {
        val observable = nordicStopConnectionServiceUseCase.invoke()
                .andThen(nordicUpgradeFirmwareUseCase.invoke(pumpInfo))
        return observable
                .flatMap { event ->
                    when (event) {
                        FirmwareUpdateFlow.UpgradeEvent.Idle -> fromState(FirmwareUpgradeState.UPGRADE_IN_PROGRESS)
                        FirmwareUpdateFlow.UpgradeEvent.Starting -> awaitReconnectionResult()
                        FirmwareUpdateFlow.UpgradeEvent.Completed -> failConnectionLost()
                        is FirmwareUpdateFlow.UpgradeEvent.Error -> upgradeFailedWithError(event)
                        else -> failUpgradeAborted()
                    }
                }
    }

    private fun navigateToPump() {
        navigator.showNordicElraRex(pumpInfo)
    }

    private fun viewStateReducer(previousState: NordicFirmwareViewState, stateChange: NordicPartialFirmwareStateChange) =
            stateChange.reduce(previousState)

    /**
     * startWith emits UPGRADE_FAILED_UNKNOWN at once, before the abort and DELAYED auto-connect
     * run; the completable part then emits no further change and only completes.
     */
    private fun abortAndReconnect(): Observable<NordicPartialFirmwareStateChange> {
        return nordicAbortUpgradeUseCase.invoke()
                .andThen(nordicTriggerAutoConnectUseCase.invoke(pumpInfo, PumpStartAction.StartType.DELAYED))
                .toObservable<NordicPartialFirmwareStateChange>()
                .startWith(fromState(FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN))
    }
}
