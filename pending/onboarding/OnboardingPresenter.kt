package onboarding

import firstsession.PumpAlertManager
import iq.a_2
import app.navigation.Navigator
import presentation.AlertPresenter
import app.connection.usecase.ConnectionServiceStarter

class OnboardingPresenter(
    private val interactor: OnboardingInteractor,
    private val navigator: Navigator,
    private val startBackgroundSync: ConnectionServiceStarter,
    alertsCoordinator: PumpAlertManager
) : AlertPresenter(interactor, navigator, alertsCoordinator) {

    override fun subscribeAlertState() {
        // Every observeShown emission starts a fresh read of the flag, and navigation runs after
        // the observeOn switch.
        disposables.add(
            intent { view -> view.observeShown() }
                .flatMap { interactor.observeShouldShowOnboarding().toObservable() }
                .observeOn(a_2.a())
                .subscribe { shouldShowOnboarding ->
                    if (shouldShowOnboarding) {
                        // The connection service is started only on the home path; the sign-up
                        // path never starts it.
                        startBackgroundSync.startConnectionService()
                        navigator.openHomeAndFinish()
                    } else {
                        navigator.openSignUpAndFinish()
                    }
                }
        )
    }
}
