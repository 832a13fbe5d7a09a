/*
 * Drives the insights screen: on start it begins watching firmware-upgrade alerts, sends help
 * clicks to a URL opened in a custom tab and feedback events to a config alert, then merges a
 * volume-unit stream and a one-off insights load into bindIntents with a default
 * InsightsViewState. clearSubscriptions stops the alert watching that onStart began.
 */
package insights

import app.help.SupportUrlProvider
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import app.schedulers.VolumeUnitStream
import firstsession.AlertsCoordinator
import io.reactivex.Observable
import ui.screen.AlertsPresenter

class InsightsPresenter(
    private val interactor: InsightsViewModel,
    private val navigator: Navigator,
    private val schedulers: ConnectionStreams,
    private val volumeUnitNotifier: VolumeUnitStream,
    private val alertsCoordinator: AlertsCoordinator,
    private val getHelpUrl: SupportUrlProvider
) : AlertsPresenter<InsightsViewState, InsightsView, InsightsAction>(navigator, alertsCoordinator, schedulers)
{


    override fun onStart() {
        super.onStart()
        alertsCoordinator.observeFirmwareUpgradeAlerts()

        // The URL is fetched on each click, so every click uses whatever getHelpUrl returns at
        // that moment.
        disposables.add(requireView().getHelpClicks()
            .map { getHelpUrl() }
            .subscribe { url -> navigator.openUrlInCustomTab(url) })

        disposables.add(requireView().getFeedbackEvents()
            .subscribe { config ->
                navigator.showConfigAlert(config)
            })

        loadState()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Pairs with observeFirmwareUpgradeAlerts in onStart, so alerts are only watched while
        // started (the screen clears its subscriptions when it stops).
        alertsCoordinator.clearFirmwareUpgradeAlerts()
    }

    // Reloads the volume unit whenever it changes and loads the insights once.
    private fun loadState() {
        // startWith runs one observeVolumeUnit before the change stream is subscribed; each later
        // change switches to a fresh observeVolumeUnit and disposes of the previous one.
        val volumeUnits = volumeUnitNotifier.getVolumeUnits()
            .switchMap { interactor.observeVolumeUnit() }
            .startWith(interactor.observeVolumeUnit())
            .subscribeOn(schedulers.connectedStream)
            .observeOn(schedulers.readyStream)

        // Calling observeInsights inside flatMap delays the call until subscription, so it runs on
        // connectedStream rather than on the calling thread.
        val pump = applyScheduling(Observable.just(Unit)
            .flatMap { interactor.observeInsights() })

        bindIntents(Observable.mergeArray(volumeUnits, pump), InsightsViewState())
    }

    private fun <T> applyScheduling(observable: Observable<T>): Observable<T> {
        return observable
            .subscribeOn(schedulers.connectedStream)
            .observeOn(schedulers.readyStream)
    }
}
