package connection

import app.firmware9.IsLimaFirmwareUpgradeAvailableUseCase
import app.injection2.LimaManager
import app.injection2.PumpState2
import app.schedulers.ConnectionStreams
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import timber.log.Timber
import datetime.Clock
import app.alert.ui.resetUpgradeProgress
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import domain.Alert
import kotlinx.coroutines.rx2.asObservable
import java.util.concurrent.TimeUnit

class ElraRexController(
    private val isLimaFirmwareUpgradeAvailableUseCase: IsLimaFirmwareUpgradeAvailableUseCase,
    private val limaDeviceManager: LimaManager,
    private val timeManager: Clock,
    private val pumpPreferences: PumpPreferences,
    private val schedulersProvider: ConnectionStreams,
) {
    private val disposables = CompositeDisposable()
    
    // This set tracks pumps that already had alerts shown in this session
    private val alertedPumps = mutableSetOf<PumpInfo>()

    // Internal data class to hold the final result of the stream combination
    private data class AlertPumpInfoPair(
        val limaUpgradeElraRex: Alert.LimaUpgradeElraRex,
        val pumpInfo: PumpInfo
    )

    // --- Conditions ---

    private fun getRequestCountCheck(): Single<Boolean> =
        Single.fromCallable {
            // Passes for counts 0 to 6; from 7 on, no alert is raised.
            pumpPreferences.getFirmwareUpgradeRequestsCount() < 7
        }

    /**
     * Uses only the first notification available; 40% passes, 39% fails.
     */
    private fun isBatteryAboveThreshold(): Single<Boolean> =
        limaDeviceManager.notifications()
            .firstOrError()
            .map { it.level >= 40 }


    // --- Composition Function (Stream Logic) ---

    private fun combineAlertConditions(): Single<Boolean> {
        // Combine all conditions that must pass before processing the pump state
        return Single.zip(
            isBatteryAboveThreshold(),
            getRequestCountCheck()
        ) { battery, requestCount ->
            battery && requestCount
        }
    }

    /**
     * After the checks pass, this waits 500 ms and then reads the device state once; a pump that
     * is no longer connected by then gets no alert.
     */
    private fun createDraneRel(): Observable<AlertPumpInfoPair> {
        // updateFirmwareUpgradeRequests runs on every paused status before the checks below, and
        // its result is discarded.
        return limaDeviceManager.pumpStatus()
            .filter { it.pumpState == DomainPumpState.PAUSED_STATE }
            .map { pumpPreferences.resetUpgradeProgress() }
            .flatMapSingle { combineAlertConditions() }
            .filter { it }
            .delay(
                500L,
                TimeUnit.MILLISECONDS,
                schedulersProvider.disconnectedStream
            )
            .observeOn(schedulersProvider.readyStream)
            // Get the current pump info
            .flatMapSingle { limaDeviceManager.deviceStates().firstOrError() }
            .filter { it is PumpState2.Connected }
            .map { (it as PumpState2.Connected).info }
            // Only show the alert once per session per pump
            .filter { pumpInfo -> pumpInfo !in alertedPumps }
            .map { pumpInfo -> 
                AlertPumpInfoPair(
                    Alert.LimaUpgradeElraRex(FIRMWARE_UPGRADE_LIMA, pumpInfo),
                    pumpInfo
                )
            }
    }

    // --- Subscription ---
    
    private var subscriptionDepth = 0

    private fun subscribeToAlerts(onAlertReady: (alert: Alert) -> Unit) {
        // A false value is filtered out before switchMap, so it does not cancel an alert stream
        // already running; each true value restarts that stream.
        isLimaFirmwareUpgradeAvailableUseCase().asObservable()
            .filter { it } // Only when a Lima firmware upgrade is available
            .switchMap { createDraneRel() }
            .subscribe({ alertPumpInfo ->
                // Track this pump as alerted
                alertedPumps.add(alertPumpInfo.pumpInfo)
                // Deliver the alert
                onAlertReady(alertPumpInfo.limaUpgradeElraRex)
            }, { e ->
                Timber.e("Error creating firmware alert $e")
            })
            .addTo(disposables)
    }

    // Clear the set of alerted pumps so they can be alerted again
    fun clearAlertedPumps() {
        alertedPumps.clear()
    }

    fun clearAlertHistory() {
        alertedPumps.clear()
    }

    fun startObserving(onAlertReady: (alert: Alert) -> Unit) {
        // Only the first caller's callback is subscribed; later callers just raise the count, and
        // their callbacks are never used.
        if (subscriptionDepth == 0) {
            subscribeToAlerts(onAlertReady)
        }
        subscriptionDepth++
    }

    fun stopObserving() {
        // The subscription is disposed only when the last matching stop arrives, so starts and
        // stops must be paired.
        if (subscriptionDepth == 1) {
            disposables.clear()
        }
        subscriptionDepth--
    }

    private companion object {
        private const val FIRMWARE_UPGRADE_LIMA = "FIRMWARE_UPGRADE_LIMA"
    }
}
