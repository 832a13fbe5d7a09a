package insights

import app.extensions2.addTo
import app.help.SupportUrlProvider
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import app.schedulers.VolumeUnitStream
import firstsession.AlertsCoordinator
import io.reactivex.Observable
import presentation.BasePresenter

class InsightsPresenter(
    private val interactor: InsightsViewModel,
    private val navigator: Navigator,
    private val schedulers: ConnectionStreams,
    private val volumeUnitNotifier: VolumeUnitStream,
    private val alertsCoordinator: AlertsCoordinator,
    private val getHelpUrl: SupportUrlProvider
) : BasePresenter<InsightsViewState, InsightsView, InsightsAction>(navigator, alertsCoordinator, schedulers)
{


    override fun onStart() {
        super.onStart()
        alertsCoordinator.observeFirmwareUpgradeAlerts()

        // The clicked value is ignored; the URL is fetched on each click.
        disposables().addTo(view.getHelpClicks()
            .map { getHelpUrl() }
            .subscribe { url -> navigator.openUrlInCustomTab(url) })

        disposables().addTo(view.getFeedbackEvents()
            .subscribe { config ->
                navigator.showConfigAlert(config)
            })

        loadState()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with observeFirmwareUpgradeAlerts in onStart, so alerts are only watched while
        // started.
        alertsCoordinator.clearFirmwareUpgradeAlerts()
    }

    // Reloads the volume unit whenever it changes and loads the insights once.
    private fun loadState() {
        // startWith emits the current unit before any change notification. switchMap drops an
        // unfinished lookup when a newer change arrives.
        val volumeUnits = volumeUnitNotifier.getVolumeUnits()
            .switchMap { interactor.observeVolumeUnit() }
            .startWith(interactor.observeVolumeUnit())
            .subscribeOn(schedulers.getConnectedStream())
            .observeOn(schedulers.getReadyStream())

        // Wrapping one Unit lets the insights subscription share the same scheduling as other
        // streams.
        val pump = applyScheduling(Observable.just(Unit))
            .flatMap { interactor.observeInsights() }

        // Both streams feed one render call, starting from the default state (ML, empty data).
        render(Observable.mergeArray(volumeUnits, pump), InsightsViewState())
    }

    private fun <T> applyScheduling(observable: Observable<T>): Observable<T> {
        return observable
            .subscribeOn(schedulers.getConnectedStream())
            .observeOn(schedulers.getConnectedStream())
    }
}
