/*
 * Drives the summary screen. After starting the connection service and the base alert bindings, it
 * turns view intents, session loads, volume unit updates and alert failures into actions and folds
 * them into one view state that the view renders. Other intents go straight to navigation. A
 * finished save closes the screen through closeScreen, which reads the flag set by
 * setLaunchedFromSetup at that moment. Incoming alerts are routed by name through chainAlerts.
 */
package com.welvatec.elviepump.ui.summary

import firstsession.AlertsCoordinator
import app.summary.SummaryViewModel as SummaryView
import app.summary.SummaryViewState
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.util.DatePickerEvent
import com.welvatec.elviepump.util.TimePickerEvent
import app.connection.usecase.ConnectionServiceStarter
import domain.Alert
import app.help.SupportUrlProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.navigation.Navigator
import presentation.AlertPresenter
import app.schedulers.VolumeUnitStream

class SummaryPresenter(
    private val interactor: SummaryViewModel,
    private val navigator: Navigator,
    private val alertsCoordinator: AlertsCoordinator,
    private val volumeUnitNotifier: VolumeUnitStream,
    private val getHelpUrl: SupportUrlProvider,
    private val startBackgroundSync: ConnectionServiceStarter
) : AlertPresenter<SummaryView, SummaryViewState>(interactor, navigator, alertsCoordinator) {
    /**
     * Seed of the scan in bindIntents, so it is the first state passed to render, before any
     * action arrives.
     */
    private val initialViewState = SummaryViewState()
    // Decides whether closing the screen opens home or just finishes it.
    private var launchedFromSetup = false

    /**
     * The returned Maybe completes empty for the four alert names chainAlerts handles and emits
     * the alert itself for any other name.
     */
    override fun showAlert(alert: Alert): Maybe<Alert> {
        return chainAlerts(alert)
    }

    fun setLaunchedFromSetup(value: Boolean) {
        launchedFromSetup = value
    }

    override fun bindIntents() {
        // Runs before the base bindings and before any stream below is subscribed.
        startBackgroundSync.startConnectionService()

        super.bindIntents()

        // Every edit click is passed on, including repeated ones with equal values.
        disposables +=
            intent { it.observeEditClicks() }
                .map {
                    // Each click is mapped to the support URL, which is then opened in a custom
                    // tab.
                    getHelpUrl.invoke()
                }
                .subscribe {
                    navigator.openUrlInCustomTab(it)
                }

        disposables +=
            intent { it.observeLocales() }
                .subscribe { navigator.showSessionAlert(it.first, it.second) }

        // Alert success finishes with an OK result, without the home-or-finish choice of
        // closeScreen.
        disposables +=
            interactor.observeAlertSuccess().subscribe {
                navigator.finishWithOk()
            }

        // Failures are moved to the main thread and join the merged action stream as actions.
        val alertFailure = interactor
            .observeAlertFailure()
            .observeOn(AndroidSchedulers.mainThread())

        // A save click reads the language from the interactor and wraps it in a DatePickerShow
        // action.
        val nameChanges = intent { it.observeSaveClicks() }
            .map { interactor.getLanguage() }
            .map { SummaryAction.DatePickerShow(it) }

        val datePickerChanges = intent { it.observeSessionTimes() }
            .map {
                // Dismissing the date picker resets to Initial, while a set date carries its
                // dateTime into DatePickerUpdate.
                when (it) {
                    DatePickerEvent.DateDismissed ->
                        SummaryAction.Initial
                    is DatePickerEvent.DateSet ->
                        SummaryAction.DatePickerUpdate(it.dateTime)
                }
            }

        val volumeUnitsMapped = intent { it.observeVolumeUnits() }
            .map {
                // Dismissing the time picker yields Cleared, while a set time carries its dateTime
                // into TimePickerUpdate.
                when (it) {
                    TimePickerEvent.TimeDismissed ->
                        SummaryAction.Cleared
                    is TimePickerEvent.TimeSet ->
                        SummaryAction.TimePickerUpdate(it.dateTime)
                }
            }

        val leftVolumeChanges = intent { it.observeSessionData() }
            .map { SummaryAction.LeftVolumeUpdate(it) }

        val rightVolumeChanges = intent { it.observeSessionVolumes() }
            .map { SummaryAction.RightVolumeUpdate(it) }

        val pairChanges = intent { it.observeUnitPairs() }
            .map {
                SummaryAction.VolumeSwitched(
                    it.first.currentVolume,
                    it.second.currentVolume
                )
            }

        // Each emission starts a load on the io scheduler. flatMap keeps earlier loads running, so
        // results may interleave. distinctUntilChanged then drops a result equal to the one just
        // before it, so two identical sessions in a row give one action.
        val sessionLoad = intent { it.observeErrors() }
            .observeOn(Schedulers.io())
            .flatMap {
                interactor.loadUserSession(it)
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // switchMap drops the previous observeVolumeUnit subscription whenever getVolumeUnits
        // emits, so only the latest unit stream feeds actions.
        val volumeUnitChanges = volumeUnitNotifier
            .getVolumeUnits()
            .switchMap {
                interactor.observeVolumeUnit()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Flow to handle the save logic and the subsequent screen to
        // open based on the launch source
        val saveFlow = intent { it.observeSummaryState() }
            .observeOn(Schedulers.io())
            .flatMap {
                // EMPTY counts as invalid and becomes an error instead of a save.
                if (it != UserSessionUiData.EMPTY) {
                    interactor.saveUserSession(it)
                } else {
                    Observable.error(Throwable("UserSessionUiData was invalid"))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

        // A successful save and an error both close the screen. An error also ends this
        // subscription, so no further save is attempted.
        this.disposables.add(
            saveFlow
                .subscribe(
                    {
                        closeScreen()
                    },
                    {
                        closeScreen()
                    }
                )
        )

        // All nine sources are subscribed together and their actions interleave in arrival order.
        // An error from any one of them ends the merged stream.
        val merged: Observable<SummaryAction> = Observable.mergeArray(
            nameChanges,
            datePickerChanges,
            volumeUnitsMapped,
            sessionLoad,
            leftVolumeChanges,
            rightVolumeChanges,
            pairChanges,
            volumeUnitChanges,
            alertFailure
        )

        // scan applies each action to the latest state through viewStateReducer, and each
        // resulting state is rendered.
        subscribeViewState(
            merged
                .scan(initialViewState, this::viewStateReducer),
            SummaryView::render
        )
    }

    private fun closeScreen() {
        if (launchedFromSetup) {
            navigator.openHome()
        } else {
            navigator.finish()
        }
    }

    private fun viewStateReducer(
        state: SummaryViewState,
        action: SummaryAction
    ): SummaryViewState {
        // Each action computes its own next state, and this reducer only forwards to it.
        return action.reduce(state)
    }

    private fun chainAlerts(alert: Alert): Maybe<Alert> {
        // Because of Maybe.just, the branch below runs only when the result is subscribed.
        return io.reactivex.Maybe.just(alert)
            .flatMap {
                when (it.name) {
                    AlertType.FIRST_SESSION.name -> {
                        // Existing first-session alerts are dismissed as soon as the branch runs.
                        // The new one is shown only when the returned Maybe is subscribed, and
                        // that Maybe completes without a value.
                        alertsCoordinator.dismissFirstSessionAlerts()
                        Maybe.fromAction<Alert> {
                            alertsCoordinator.showAlert(AlertType.FIRST_SESSION)
                        }
                    }
                    AlertType.FIRMWARE_UPGRADE.name -> {
                        // markAlertShowing runs at once, before the alert is shown. The three
                        // firmware branches differ only in the name they match, and each looks
                        // that name up again through fromName.
                        markAlertShowing()
                        Maybe.fromAction<Alert> {
                            alertsCoordinator.showAlert(AlertType.fromName(it.name))
                        }
                    }
                    AlertType.FIRMWARE_UPGRADE_JUMP.name -> {
                        markAlertShowing()
                        Maybe.fromAction<Alert> {
                            alertsCoordinator.showAlert(AlertType.fromName(it.name))
                        }
                    }
                    AlertType.FIRMWARE_UPGRADE_LIMA.name -> {
                        markAlertShowing()
                        Maybe.fromAction<Alert> {
                            alertsCoordinator.showAlert(AlertType.fromName(it.name))
                        }
                    }
                    else -> {
                        // Any other name passes through unchanged as the emitted value.
                        Maybe.just(it)
                    }
                }
            }
    }
}
