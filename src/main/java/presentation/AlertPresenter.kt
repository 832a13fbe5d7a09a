/*
 * Base presenter that passes alerts from the coordinator to the navigator for display, but only
 * while the view's window has focus. bindIntents pairs the view's focus subject with the
 * coordinator's alert stream and drops Alert.None. Subclasses can transform or suppress each alert
 * through showAlert, and the result is shown on the main thread. Subclasses call markAlertShowing
 * when an alert is up, so that disposing the subscription then triggers markAlertHidden.
 */
package presentation

import firstsession.AlertsCoordinator
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import app.navigation.Navigator
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import domain.Alert

abstract class AlertPresenter<V : FocusAware, VS>(
    interactor: PasswordResetInteractor,
    private val navigator: Navigator,
    private val alertsCoordinator: AlertsCoordinator
) : BasePresenter<V, VS>(interactor) {

    private val visibleSubject = BehaviorSubject.createDefault<Boolean>(true)

    private var alertShowing = false

    override fun bindIntents() {

        // combineLatest re-emits on every focus change using the latest alert, so regaining focus
        // delivers the last non-None alert again.
        disposables.add(
            Observable.combineLatest(
                intent { it.focusSubject },
                alertsCoordinator.getDismissedAlerts(),
                BiFunction<Boolean, Alert, Pair<Boolean, Alert>> { visible, alert ->
                    Pair(visible, alert)
                }
            )
                // Alerts are only passed on while the view has window focus
                .filter { (canShow, _) -> canShow }
                .map { (_, alert) -> alert }
                .filter { alert -> alert != Alert.None }
                .flatMapMaybe { alert ->
                    showAlert(alert)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // Lets a subclass's hidden-state handling run when the presenter is torn down
                    // while an alert is still marked as showing.
                    if (alertShowing) {
                        markAlertHidden()
                    }
                }
                .subscribe(
                    {
                        navigator.showAlert(it)
                    },
                    { throwable: Throwable ->
                        Timber.e(
                            throwable,
                            "Error on showing alert"
                        )
                    }
                )

        )
    }

    protected open fun showAlert(alert: Alert): Maybe<Alert> {
        return Maybe.just(alert)
    }

    protected fun markAlertShowing() {
        alertShowing = true
    }

    protected open fun markAlertHidden() {
        alertShowing = false
    }
}
