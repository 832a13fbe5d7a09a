/*
 * Connects the SignInView's event streams to navigation and to a reduced SignInViewState when the
 * presenter starts. Clicks that only navigate are subscribed directly. Email changes, password
 * changes, sign-in requests, reset clicks and the internal actions subject are merged and bound,
 * starting from a default SignInViewState. Every subscription is added to disposables, and
 * requireView needs a view to be attached when onStart runs.
 */
package app.inject.signin

import app.inject.signin.SignInAction.ClearFieldsAction
import app.inject.signin.SignInAction.ResetAction
import app.inject.signin.SignInAction.ValidEmail
import app.inject.signin.SignInAction.ValidPassword
import app.mvi.BasePresenter
import app.navigation.Navigator
import app.network.SessionSyncTrigger
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import app.upload.worker.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import validation.EmailValidator

class SignInPresenter(
    private val signInInteractor: SignInInteractor,
    private val navigator: Navigator,
    private val schedulers: ConnectionStreams,
    private val cloudSessionDownloadSync: Scheduler,
    private val localSessionsObservationTrigger: SessionSyncTrigger
) :
    BasePresenter<SignInViewState, SignInView, SignInAction>(schedulers) {

    /**
     * Lets a click handler push actions, such as ClearFieldsAction, into the merged intent stream
     * alongside the view's own streams.
     */
    private val actions: PublishSubject<SignInAction> = PublishSubject.create()

    /**
     * Starts auto-connect before opening home with the back stack cleared.
     */
    private fun navigateToHome() {
        navigator.startAutoConnectDefault()
        navigator.openHomeClearTop()
    }

    private fun openPasswordRecovery() {
        navigator.openResetPassword()
    }

    private fun openSignUp() {
        navigator.openSignUpForResultAndFinish()
    }

    override fun onStart() {
        disposables.add(requireView().passwordRecoveryClicks()
            .subscribe { openPasswordRecovery() })

        disposables.add(requireView().helpClicks()
            .subscribe { navigator.openHomeAndOnboarding() })

        // doOnNext runs before subscribe, so ClearFieldsAction reaches the state before the
        // sign-up screen opens.
        disposables.add(requireView().signUpClicks()
            .doOnNext { actions.onNext(ClearFieldsAction) }
            .subscribe { openSignUp() })

        // Only true values pass PASSTHROUGH. Each one schedules the cloud session download and
        // starts its own timer through flatMapSingle, so two true values lead to two navigations
        // home.
        disposables.add(
            requireView().signInClicks()
                .filter(PASSTHROUGH)
                .observeOn(schedulers.readyStream)
                .map { cloudSessionDownloadSync.schedule() }
                // wait one second after starting the sync before going home
                .flatMapSingle { Single.timer(1L, TimeUnit.SECONDS, schedulers.disconnectedStream) }
                .observeOn(schedulers.readyStream)
                .subscribe { navigateToHome() }
        )

        // Each email edit becomes VALID or INVALID according to EmailValidator, then a ValidEmail
        // action.
        val signInRequests: Observable<SignInAction> = requireView().emailChanges()
            .map(EMAIL_VALIDATOR)
            .map(TO_EMAIL_ACTION)

        val signInRequests1: Observable<SignInAction> = requireView().passwordChanges()
            .map(PASSWORD_VALIDATOR)
            .map(TO_PASSWORD_ACTION)

        // Each SignInData starts a new credentials call, observed on Schedulers.io(). Its actions are then
        // delivered on readyStream.
        val signInRequests2: Observable<SignInAction> = requireView().signInRequests()
            .observeOn(Schedulers.io())
            .flatMap { data -> signInInteractor.signInWithCredentials(data.email, data.password) }
            .observeOn(schedulers.readyStream)
            .map {
                // This runs for every action the interactor emits, not only on success. For
                // example, a request that emits Progress and then Success calls start twice.
                localSessionsObservationTrigger.start()
                it
            }

        // A reset click only clears the current error.
        val signInRequests3: Observable<SignInAction> = requireView().resetClicks().map { ResetAction }

        bindIntents(
            mergeIntents(
                signInRequests,
                signInRequests1,
                signInRequests2,
                signInRequests3,
                actions
            ), SignInViewState()
        )
    }

    /**
     * Keeps only true clicks, so a false value never schedules a sync or navigates.
     */
    private object PASSTHROUGH : (Boolean) -> Boolean {
        override fun invoke(p1: Boolean): Boolean = p1
    }

    private object EMAIL_VALIDATOR : (String) -> ValidationStatus {
        override fun invoke(p1: String) =
            if (EmailValidator.isValid(p1)) ValidationStatus.VALID else ValidationStatus.INVALID
    }

    private object TO_EMAIL_ACTION : (ValidationStatus) -> SignInAction {
        override fun invoke(p1: ValidationStatus) = ValidEmail(p1)
    }

    /**
     * Only blank input fails this check: "   " gives INVALID and "a" gives VALID.
     */
    private object PASSWORD_VALIDATOR : (String) -> ValidationStatus {
        override fun invoke(p1: String) =
            if (!p1.isBlank()) ValidationStatus.VALID else ValidationStatus.INVALID
    }

    private object TO_PASSWORD_ACTION : (ValidationStatus) -> SignInAction {
        override fun invoke(p1: ValidationStatus) = ValidPassword(p1)

    }
}
