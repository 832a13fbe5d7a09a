package signup

import io.reactivex.Observable
import ui.screen.BaseView

/**
 * The sign-up screen's intent streams, subscribed by SignUpViewModel in onStart.
 */
interface SignUpIntents : BaseView<SignUpViewState> {
    val signInClicks: Observable<Any>
    val termsOfUseClicks: Observable<Any>
    val privacyClicks: Observable<Any>
    val dismissClicks: Observable<Any>
    val nameInput: Observable<String>
    val emailInput: Observable<String>
    val passwordInput: Observable<String>
    val termsChecked: Observable<Boolean>
    val retryClicks: Observable<Any>

    /**
     * Emits true once the account is created.
     */
    val enableSignIn: Observable<Boolean>
    val signUpData: Observable<SignUpData>
}
