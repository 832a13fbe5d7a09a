/*
 * Turns the sign-up screen's streams into navigation and state. Clicks on sign in, terms, privacy
 * and dismiss, and the created-account signal, navigate directly. Field input, retries and
 * submissions become actions, merged into one stream that bindIntents starts from the default
 * SignUpViewState.
 */
package signup

import app.account.PrivacyUrlProvider
import app.account.TermsOfUseUrlProvider
import app.mvi.BasePresenter
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import validation.EmailValidator

/**
 * Validates the form as it is typed, creates the account on submit and leads on: to the
 * account-created screen once it succeeds, to sign in, to the terms and privacy pages, or home
 * without an account.
 */
class SignUpViewModel(
    private val signUpRepository: SignUpRepository,
    private val navigator: Navigator,
    private val schedulers: ConnectionStreams,
    private val termsOfUseUrl: TermsOfUseUrlProvider,
    private val privacyUrl: PrivacyUrlProvider
) : BasePresenter<SignUpViewState, SignUpIntents, SignUpAction>(schedulers) {

    override fun onStart() {
        val view = requireView()
        disposables += view.signInClicks.subscribe { navigator.openSignInAndFinish() }
        disposables += view.termsOfUseClicks.subscribe { navigator.openUrlInCustomTab(termsOfUseUrl()) }
        disposables += view.privacyClicks.subscribe { navigator.openUrlInCustomTab(privacyUrl()) }
        disposables += view.dismissClicks.subscribe { navigator.openHomeAndOnboarding() }
        // Only true emissions open the congratulations screen; a false from enableSignIn is
        // dropped.
        disposables += view.enableSignIn.filter { it }.subscribe { navigator.openCongratulations() }

        // Whitespace-only names count as invalid, since isNotBlank is false for them; the password
        // gets the same check and no length rule.
        val name: Observable<SignUpAction> = view.nameInput.map { SignUpAction.ValidName(statusOf(it.isNotBlank())) }
        val email: Observable<SignUpAction> = view.emailInput.map { SignUpAction.ValidEmail(statusOf(EmailValidator.isValid(it))) }
        val password: Observable<SignUpAction> =
            view.passwordInput.map { SignUpAction.ValidPassword(statusOf(it.isNotBlank())) }
        val terms: Observable<SignUpAction> = view.termsChecked.map { SignUpAction.ValidTerms(statusOf(it)) }
        val retries: Observable<SignUpAction> = view.retryClicks.map { SignUpAction.Reset }
        // Each submission starts its own request on the connected stream through flatMap, so a
        // second click does not cancel one already running. The repository's emissions are already
        // SignUpActions.
        val signUps: Observable<SignUpAction> = view.signUpData
            .observeOn(schedulers.connectedStream)
            .flatMap {
                // The sixth argument is the negation of optOut, so optOut = true sends false.
                signUpRepository.signUp(
                    it.email, it.password, it.name, it.termsOfUse, !it.optOut, it.locale, it.timeZone
                )
            }

        bindIntents(mergeIntents(name, email, password, terms, retries, signUps), SignUpViewState())
    }

    private fun statusOf(valid: Boolean) = if (valid) ValidationStatus.VALID else ValidationStatus.INVALID
}
