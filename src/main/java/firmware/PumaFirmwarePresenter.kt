/*
 * Drives the firmware upgrade screen in an MVI style. Each view intent becomes a
 * PumaPartialFirmwareStateChange; these are merged into one stream and folded by scan into a
 * PumaFirmwareViewState, which the view renders. Upgrade and matching-pump changes come from
 * PumpFirmwareUpgrader, a reset force-stops an upgrade still in progress, and dismissal navigates
 * onward. Incoming alerts are also filtered by the current upgrade state before reaching
 * AlertsCoordinator.
 */
package firmware

import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.alert.legacy.AlertType.CONNECTION_LIMA
import com.welvatec.elviepump.alert.legacy.AlertType.CONNECTION_PUMA
import com.welvatec.elviepump.alert.legacy.AlertType.FIRMWARE_UPGRADE
import com.welvatec.elviepump.alert.legacy.AlertType.FIRMWARE_UPGRADE_JUMP
import domain.Alert
import firmware.FirmwareUpgradeState.SECOND_PUMP_READY_FOR_UPDATE
import firmware.FirmwareUpgradeState.UPGRADE_SUCCESSFUL
import firstsession.AlertsCoordinator
import io.reactivex.Maybe
import io.reactivex.Observable
import app.navigation.Navigator
import presentation.AlertPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class PumaFirmwarePresenter(
    val interactor: PumpFirmwareUpgrader,
    private val navigator: Navigator,
    private val alertsCoordinator: AlertsCoordinator
) : AlertPresenter<PumaFirmwareView, PumaFirmwareViewState>(interactor, navigator, alertsCoordinator) {

    override fun bindIntents() {
        super.bindIntents()

        // flatMap keeps each upgrade stream running, and observeOn delivers its changes to the
        // reducer on the main thread.
        val upgradeChange = intent { it.upgradeEvents() }
            .flatMap { interactor.upgrade() }
            .observeOn(AndroidSchedulers.mainThread())

        val valnoRoChange = intent { it.valnoRoEvents() }
            .flatMap { interactor.observeMatchingPump() }
            .observeOn(AndroidSchedulers.mainThread())

        // createInitialChange runs once per reset event, so the upgrade state is read when the
        // event arrives, not when bindIntents runs.
        val resetChange = intent { it.resetEvents() }
            .flatMap { createInitialChange() }

        // Navigation is a side effect inside map; emitting NoChange makes scan re-emit the
        // unchanged state.
        val cancelEvent = intent { it.dismissEvents() }
            .map {
                navigateAfterUpgrade()
                PumaPartialFirmwareStateChange.NoChange
            }

        val viewChanges = Observable.mergeArray(upgradeChange, valnoRoChange, cancelEvent, resetChange)

        // scan emits the seed first, so the view renders IDLE with LEFT before any intent arrives.
        val viewState = viewChanges.scan(PumaFirmwareViewState(), this::viewStateReducer)

        subscribeViewState(viewState, PumaFirmwareView::render)
    }

    /**
     * forceStop() runs immediately while the Observable is built, and its change is emitted before
     * UPGRADE_FAILED_UNKNOWN.
     */
    private fun createInitialChange(): Observable<PumaPartialFirmwareStateChange> {
        return if (interactor.getFirmwareState() == FirmwareUpgradeState.UPGRADE_IN_PROGRESS) {
            Observable.just(
                interactor.forceStop(),
                PumaPartialFirmwareStateChange.FirmwareUpgradeChanged(FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN)
            )
        } else {
            Observable.just(PumaPartialFirmwareStateChange.NoChange)
        }
    }

    /**
     * Overrides AlertPresenter's method: alerts that need no special handling during a firmware upgrade
     * are passed on unchanged, the rest are shown through [alertsCoordinator], e.g. [AlertType.CONNECTION_PUMA].
     */
    override fun showAlert(alert: Alert): Maybe<Alert> {
        // Worked cases: CONNECTION_PUMA during UPGRADE_IN_PROGRESS fails shouldSkipAlert and is
        // shown, while the same alert in UPGRADE_SUCCESSFUL is passed on. FIRMWARE_UPGRADE is
        // always shown, and any non-connection alert is passed on.
        return Maybe.just(alert)
            .map { it to interactor.getFirmwareState() }
            .flatMap { (alert, upgradeState) ->
                if (isNotFirmwareUpgradeAlert(alert) && shouldSkipAlert(alert, upgradeState)) {
                    Maybe.just(alert)
                } else {
                    markAlertShowing()
                    // fromAction completes without emitting, so a shown alert produces no value
                    // downstream.
                    Maybe.fromAction<Alert> {
                        alertsCoordinator.showAlert(AlertType.fromName(alert.name))
                    }
                }
            }
    }

    /**
     * True for every alert except a connection alert whose state is neither UPGRADE_SUCCESSFUL nor
     * SECOND_PUMP_READY_FOR_UPDATE.
     */
    private fun shouldSkipAlert(alert: Alert, upgradeState: FirmwareUpgradeState): Boolean {
        return isUpgradeOrSecondPumpReady(alert, upgradeState) || isNotConnectionAlert(alert)
    }

    private fun isUpgradeOrSecondPumpReady(alert: Alert, upgradeState: FirmwareUpgradeState): Boolean {
        return isConnectionUpgradeSuccessful(alert, upgradeState) || upgradeState == SECOND_PUMP_READY_FOR_UPDATE
    }

    private fun isConnectionUpgradeSuccessful(alert: Alert, upgradeState: FirmwareUpgradeState): Boolean {
        // Alerts are matched by comparing name strings with the AlertType constants' names.
        return (alert.name == CONNECTION_PUMA.name || alert.name == CONNECTION_LIMA.name) && upgradeState == UPGRADE_SUCCESSFUL
    }

    private fun isNotConnectionAlert(alert: Alert): Boolean {
        return alert.name != CONNECTION_PUMA.name && alert.name != CONNECTION_LIMA.name
    }

    private fun isNotFirmwareUpgradeAlert(alert: Alert): Boolean {
        return alert.name != FIRMWARE_UPGRADE.name && alert.name != FIRMWARE_UPGRADE_JUMP.name
    }

    private fun navigateAfterUpgrade() {
        navigator.showPumaElraRex(interactor.getCurrentMacAddressValue())
    }

    /**
     * Runs the base handling first, then stops the coordinator's firmware upgrade alerts.
     */
    override fun markAlertHidden() {
        super.markAlertHidden()
        alertsCoordinator.stopFirmwareUpgradeAlerts()
    }

    private fun viewStateReducer(state: PumaFirmwareViewState, change: PumaPartialFirmwareStateChange): PumaFirmwareViewState {
        return change.reduce(state)
    }
}
