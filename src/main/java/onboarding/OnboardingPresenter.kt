/*
 * Routes the user once the onboarding screen is shown. Each shown event starts a fresh check from
 * the interactor, and the result, delivered on the main thread, opens either home or sign-up and
 * finishes the current screen. The emitted Boolean from the view is not used.
 */
package onboarding

import firstsession.AlertsCoordinator
import io.reactivex.android.schedulers.AndroidSchedulers
import app.navigation.Navigator
import presentation.AlertPresenter
import app.connection.usecase.ConnectionServiceStarter

class OnboardingPresenter(
    private val interactor: OnboardingInteractor,
    private val navigator: Navigator,
    private val startBackgroundSync: ConnectionServiceStarter,
    alertsCoordinator: AlertsCoordinator
) : AlertPresenter<OnboardingView, Unit>(interactor, navigator, alertsCoordinator) {

    override fun bindIntents() {
        disposables.add(
            intent { view -> view.observeShown() }
                .flatMap { interactor.observeShouldShowOnboarding().toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { shouldShowOnboarding ->
                    if (shouldShowOnboarding) {
                        // The connection service starts before navigating home, and only on the
                        // true branch.
                        startBackgroundSync.startConnectionService()
                        navigator.openHomeAndFinish()
                    } else {
                        navigator.openSignUpAndFinish()
                    }
                }
        )
    }
}
