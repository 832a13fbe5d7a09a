/*
 * Collects alert emissions from pump battery, bottle, timer, session, personalization, connection
 * and firmware-upgrade sources into one ordered set of active alerts, and decides which alert is
 * surfaced next. Every source feeds enqueueAlert, which adds the alert and pushes a ShowNext
 * event. The single alertEvents stream then drives showNextAlert, clearAlerts or removal of a
 * type. The alert at the head of the set is logged to analytics and published through the
 * dismissedAlerts relay. The connectionActive and skipNextAlert flags gate connection-lost
 * emissions before they are queued.
 */
package firstsession

import com.welvatec.elviepump.alert.legacy.AlertType
import timber.log.Timber
import domain.Alert
import alert.AlertProvider
import alert.ElraRexController
import connection.LimaAlertServiceFactory
import connection.ElraRexController as LimaFirmwareUpgradeAlertService
import analytics.Analytics
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class AlertsCoordinator(
    private val pumaAlertServiceFactory: AlertProvider,
    private val limaAlertServiceFactory: LimaAlertServiceFactory,
    private val pumpAnalytics: Analytics,
    private val pumaFirmwareUpgradeAlertService: ElraRexController,
    private val limaFirmwareUpgradeAlertService: LimaFirmwareUpgradeAlertService
) {

    private var skipNextAlert = false
    /**
     * This is a LinkedHashSet, so firstOrNull returns the oldest queued alert, and adding an alert
     * equal to one already queued changes nothing.
     */
    private val activeAlerts = mutableSetOf<domain.Alert>()
    private val disposables = CompositeDisposable()
    private val dismissedAlerts = BehaviorRelay.create<domain.Alert>()
    private val alertEvents = PublishSubject.create<DataSolvaVoMapper>()
    private val alertTypeEvents = PublishSubject.create<AlertType>()
    private val limaDismissedAlerts = PublishSubject.create<domain.Alert>()
    /**
     * While false, connection-lost emissions from both pump kinds are discarded, not held back for
     * later.
     */
    private var connectionActive = true

    fun setConnected(connectionActive: Boolean) {
        this.connectionActive = connectionActive
    }

    val alertTypes: Observable<AlertType>
        get() = alertTypeEvents

    init {
        subscribePumaAlerts()
        subscribePumaConnectionAlerts()
        subscribeLimaBatteryAlerts()
        subscribeLimaConnectionAlerts()
        // distinctUntilChanged drops an event equal to the one before it, so two ShowNext events
        // in a row call showNextAlert once. An exception thrown in handleAlertEvent is logged and
        // ends this subscription.
        disposables += alertEvents
            .distinctUntilChanged()
            .subscribe(
                ::handleAlertEvent,
                { e -> Timber.d("Error when showing or removing alerts $e") }
            )
    }

    fun getDismissedAlerts(): Observable<domain.Alert> = dismissedAlerts

    fun getLimaDismissedAlerts(): Observable<domain.Alert> = limaDismissedAlerts

    /**
     * The order matters here. Alert.None first replaces whatever the relay last held. The removal
     * event may then surface the next queued alert on the same relay. The type is announced on
     * alertTypes last.
     */
    fun showAlert(alertType: AlertType) {
        skipNextAlert = false
        dismissedAlerts.accept(Alert.None)
        alertEvents.onNext(DataSolvaVoMapper.Companion(alertType))
        alertTypeEvents.onNext(alertType)
    }

    /**
     * Resets the skip flag and asks the two firmware-upgrade services to clear their alerted
     * addresses and alerted pumps.
     */
    fun stopFirmwareUpgradeAlerts() {
        skipNextAlert = false
        pumaFirmwareUpgradeAlertService.clearAlertedAddresses()
        limaFirmwareUpgradeAlertService.clearAlertedPumps()
    }

    /**
     * Resets the per-pump first-session alerts at indices 0 and 1, while subscribePumaAlerts
     * observes the first-session alert under index -1.
     */
    fun dismissFirstSessionAlerts() {
        pumaAlertServiceFactory.alertFor(AlertType.FIRST_SESSION, 0).reset()
        pumaAlertServiceFactory.alertFor(AlertType.FIRST_SESSION, 1).reset()
    }

    fun logAlertEvent(event: String) {
        pumpAnalytics.logEvent(event)
    }

    fun requestSkipNext() {
        skipNextAlert = true
    }

    /**
     * Both listeners route into enqueueAlert; clearFirmwareUpgradeAlerts detaches them again.
     */
    fun observeFirmwareUpgradeAlerts() {
        pumaFirmwareUpgradeAlertService.addAlertListener { alert -> enqueueAlert(alert) }
        limaFirmwareUpgradeAlertService.startObserving { alert -> enqueueAlert(alert) }
    }

    fun clearFirmwareUpgradeAlerts() {
        pumaFirmwareUpgradeAlertService.removeAlertListener()
        limaFirmwareUpgradeAlertService.stopObserving()
    }

    private fun clearAlerts() {
        activeAlerts.clear()
    }

    private fun subscribeLimaBatteryAlerts() {
        disposables += Observable
            .mergeArray(
                limaAlertServiceFactory.presenterFor(AlertType.BATTERY_LIMA).observe()
            )
            .subscribe(
                ::enqueueAlert,
                { e -> Timber.d("Error when showing LIMA alert $e") }
            )
    }

    private fun subscribeLimaConnectionAlerts() {
        val connectionLimaAlert = AlertType.CONNECTION_LIMA
        val connectionAlertPresenter = limaAlertServiceFactory.presenterFor(connectionLimaAlert)
        // The connection check runs before consumeSkipFlag, so a pending skip is only spent while
        // the connection is active.
        disposables += limaAlertServiceFactory.presenterFor(connectionLimaAlert).observe()
            .filter { connectionActive }
            .filter { alert -> consumeSkipFlag() }
            .subscribe(
                {
                    enqueueAlert(it)
                    // After a connection-lost alert is queued, the battery presenter is reset and
                    // the firmware service's alert history is cleared.
                    limaAlertServiceFactory.presenterFor(AlertType.BATTERY_LIMA).reset()
                    limaFirmwareUpgradeAlertService.clearAlertHistory()
                },
                { e -> Timber.d("Error when showing LIMA connection lost alert $e") }
            )
        // Dismissals from the connection presenter are forwarded unchanged to limaDismissedAlerts.
        connectionAlertPresenter.dismiss()
            .subscribeBy(onNext = { limaDismissedAlerts.onNext(it) })
            .addTo(disposables)
    }

    /**
     * Battery, bottle and personalize alerts are observed per index 0 and 1, and timer and
     * first-session alerts under -1. All of them go straight to enqueueAlert with no connection or
     * skip check.
     */
    private fun subscribePumaAlerts() {
        disposables += Observable
            .mergeArray(
                pumaAlertServiceFactory
                    .alertFor(AlertType.BATTERY_PUMA, 0)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.BATTERY_PUMA, 1)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.BOTTLE, 0)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.BOTTLE, 1)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.TIMER, -1)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.FIRST_SESSION, -1)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.PERSONALIZE, 0)
                    .observe(),
                pumaAlertServiceFactory
                    .alertFor(AlertType.PERSONALIZE, 1)
                    .observe()
            )
            .subscribe(
                ::enqueueAlert,
                { e -> Timber.d("Error when showing PUMA alert $e") }
            )
    }

    private fun subscribePumaConnectionAlerts() {
        val connectionAlertType = AlertType.CONNECTION_PUMA
        val leftConnectionAlert =
            pumaAlertServiceFactory.alertFor(connectionAlertType, 0)
        val rightConnectionAlert =
            pumaAlertServiceFactory.alertFor(connectionAlertType, 1)
        // Each alert is paired with the index of the pump it belongs to
        val merge = Observable.merge(
            leftConnectionAlert.observe().map { 0 to it },
            rightConnectionAlert.observe().map { 1 to it }
        )
        // Only connectionActive gates this path; skipNextAlert is not consulted.
        disposables += merge.filter { connectionActive }
            .subscribe(
                {
                    val (index, alert) = it
                    enqueueAlert(alert)
                    // For example, a lost connection on index 1 resets the BATTERY_PUMA alert for
                    // index 1 and makes the firmware service forget index 1, leaving index 0
                    // untouched.
                    pumaAlertServiceFactory.alertFor(AlertType.BATTERY_PUMA, index).reset()
                    pumaFirmwareUpgradeAlertService.forgetAlert(index)
                },
                { e -> Timber.d("Error when showing PUMA connection lost alert $e") }
            )
        // Dismissals of either pump's connection alert are also pushed to limaDismissedAlerts, so
        // that stream carries both kinds.
        Observable.merge(leftConnectionAlert.dismiss(), rightConnectionAlert.dismiss())
            .subscribeBy(onNext = { limaDismissedAlerts.onNext(it) })
            .addTo(disposables)
    }

    private fun handleAlertEvent(event: DataSolvaVoMapper) {
        when (event) {
            DataSolvaVoMapper.ShowNext -> showNextAlert()
            DataSolvaVoMapper.ActionStartFragmentToStepFragment -> clearAlerts()
            is DataSolvaVoMapper.Companion -> removeAlertsOfType(event.alertType)
        }
    }

    /**
     * For example, with BOTTLE then TIMER queued, a BOTTLE event removes the BOTTLE alert and,
     * because TIMER remains, emits ShowNext so that TIMER is surfaced.
     */
    private fun removeAlertsOfType(alertType: AlertType) {
        if (
            alertType == AlertType.FIRMWARE_UPGRADE ||
            alertType == AlertType.FIRMWARE_UPGRADE_JUMP ||
            alertType == AlertType.FIRMWARE_UPGRADE_LIMA
        ) {
            // Firmware-upgrade types drop every queued alert with that name; for other types, only
            // the first match is removed, by the step below.
            removeMatchingAlerts(alertType)
        }
        activeAlerts.find { alert -> alert.name == alertType.name }
            ?.let { activeAlerts.remove(it) }
        // When the set ends up empty, nothing is emitted, so the relay keeps the Alert.None that
        // showAlert pushed.
        if (activeAlerts.isNotEmpty()) {
            alertEvents.onNext(DataSolvaVoMapper.ShowNext)
        }
    }

    private fun removeMatchingAlerts(alertType: AlertType): Boolean =
        activeAlerts.removeAll { alert -> alert.name == alertType.name }

    private fun trackAlertEvent(alert: domain.Alert) {
        // Names not listed here, such as first-session or firmware-upgrade alerts, log no
        // analytics event.
        when (alert.name) {
            "TIMER" -> logAlertEvent("alert_time_up")
            "BATTERY_LIMA" -> logAlertEvent("alert_battery_low")
            "BATTERY_PUMA" -> logAlertEvent("alert_battery_low")
            "PERSONALIZE" -> logAlertEvent("alert_personalize_pump")
            "CONNECTION_LIMA" -> logAlertEvent("alert_connection_lost")
            "CONNECTION_PUMA" -> logAlertEvent("alert_connection_lost")
            "BOTTLE" -> logAlertEvent("alert_bottle_full")
        }
    }

    private fun enqueueAlert(alert: domain.Alert) {
        activeAlerts.add(alert)
        // ShowNext is emitted even when the alert was already queued, and it is swallowed if the
        // previous event on the stream was also ShowNext.
        alertEvents.onNext(DataSolvaVoMapper.ShowNext)
    }

    /**
     * The alert is not removed here; it stays at the head until a removal event for its type
     * arrives through showAlert.
     */
    private fun showNextAlert() {
        activeAlerts.firstOrNull()?.apply {
            trackAlertEvent(this)
            dismissedAlerts.accept(this)
        }
    }

    // Lets one alert through unless a skip was requested, which is consumed here
    private fun consumeSkipFlag() = when {
        // For example, after requestSkipNext, the next Lima connection-lost emission returns false
        // here and is dropped with the flag cleared, and the one after it passes. showAlert and
        // stopFirmwareUpgradeAlerts also clear the flag.
        skipNextAlert -> {
            skipNextAlert = false
            false
        }
        else -> true
    }
}
