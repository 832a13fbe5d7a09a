/*
 * Shows alerts from the coordinator's dismissed-alert stream through the navigator, but only while
 * the bound view reports itself visible. onStart pairs the view's visibility with the latest
 * alert, drops pairs where the view is hidden and drops Alert.None, then passes each alert through
 * wrapAlert before showing it on the readyStream scheduler. The subscription is added to the
 * inherited disposables, and errors are only logged.
 */
package ui.screen

import app.mvi.BasePresenter
import app.mvi.BaseMviViewState
import app.mvi.BaseMviPartialState
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import domain.Alert
import firstsession.AlertsCoordinator
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import timber.log.Timber

abstract class AlertsPresenter<VS : BaseMviViewState, V : BaseView<VS>, P : BaseMviPartialState<VS>>(
    private val navigator: Navigator,
    private val alertsCoordinator: AlertsCoordinator,
    private val schedulers: ConnectionStreams
) : BasePresenter<VS, V, P>(schedulers) {

    /**
     * Default hook emits the alert unchanged; an override that returns an empty Maybe stops that
     * alert from being shown, because flatMapMaybe forwards nothing for it.
     */
    protected open fun wrapAlert(alert: Alert): Maybe<Alert> {
        return Maybe.just(alert)
    }

    // Shows incoming alerts only while the view is visible.
    override fun onStart() {
        // combineLatest emits nothing until both streams have emitted once, then re-pairs on every
        // change, so going from hidden back to visible re-sends the latest alert to the navigator.
        disposables.add(Observable.combineLatest(
            requireView().visibilityStream(),
            alertsCoordinator.getDismissedAlerts(),
            BiFunction<kotlin.Boolean, Alert, kotlin.Pair<Boolean, Alert>> { first, second -> kotlin.Pair<Boolean, Alert>(first, second) })
            .filter(VisibilityExtractor)
            .map(AlertExtractor)
            .filter(AlertNotNoneFilter)
            .flatMapMaybe(this::wrapAlert)
            .observeOn(schedulers.readyStream)
            .subscribe({ a: Alert  ->
                navigator.showAlert(a)
            }, AlertErrorLogger))
    }

    private object VisibilityExtractor : (Pair<Boolean, Alert>) -> Boolean {
        override operator fun invoke(pair: Pair<Boolean, Alert>): Boolean = pair.first
    }

    private object AlertExtractor : (Pair<Boolean, Alert>) -> Alert {
        override operator fun invoke(pair: Pair<Boolean, Alert>): Alert = pair.second
    }

    private object AlertNotNoneFilter : (Alert) -> Boolean {
        /**
         * Alert.None carries no alert to show.
         */
        override operator fun invoke(alert: Alert): Boolean = alert != Alert.None
    }

    /**
     * Logs at debug level only; after onError the subscription has ended, so no further alerts are
     * shown until onStart subscribes again.
     */
    private object AlertErrorLogger : (Throwable) -> Unit {
        override operator fun invoke(error: Throwable) {
            Timber.d(error, "Error on showing alert")
        }
    }
}
