/*
 * Runs the sign-in screen. E-mail and password text from profileAge and profileWeight stream to
 * the presenter, and each tap on profileDetails logs an event and sends both current inputs as one
 * SignInData. render clears fields when asked, applies validation and enables controls. It also
 * shows network errors and pushes error or success signals into two PublishSubjects, which the
 * presenter reads back through resetClicks and signInClicks. Other taps become sign-up,
 * password-recovery and continue-without-account streams, the last two logging analytics events.
 */
package com.welvatec.elviepump.ui.authentication.signin

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import app.blind.BlindController
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.authentication.NetworkException
import com.welvatec.elviepump.util.ErrorMessageHelper
import app.ui.binding.AccountScrollBinding
import app.di.UserModule
import app.extensions2.toVisibility
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ui.screen.BaseMvpActivity
import app.inject.signin.SignInData
import app.inject.signin.SignInPresenter
import app.inject.signin.SignInView
import app.inject.signin.SignInViewState
import app.statecheck.isIdleSession

class SignInActivity : BaseMvpActivity<SignInViewState, SignInView, SignInPresenter>(),
        SignInView {

    @Inject
    lateinit var signInPresenter: SignInPresenter

    @Inject
    lateinit var blindHelper: ErrorMessageHelper

    private val errorTarget = BlindController()

    /**
     * Only showAuthenticationSuccess pushes into it, and it always pushes true.
     */
    private val loginSuccessSubject = PublishSubject.create<Boolean>()

    /**
     * Fed by showNetworkError after each displayed error and exposed as resetClicks, so that
     * stream carries error signals rather than taps.
     */
    private val errorSubject = PublishSubject.create<Any>()

    private val binding by lazy { AccountScrollBinding.inflate(layoutInflater) }

    override fun initBeforeCreate() {
        PumpApplication.applicationComponent.createWorkoutComponent(UserModule(this)).injectSignIn(this)
    }

    override fun getScreenName() = "Account.SignIn"

    override fun emailChanges(): Observable<String> {
        return binding.profileAge.observeTextAndFocus().map { it.first }
    }

    override fun passwordChanges(): Observable<String> {
        return binding.profileWeight.observeTextAndFocus().map { it.first }
    }

    override fun resetClicks(): Observable<Any> {
        return errorSubject
    }

    override fun onBeforeStart() {
        binding.profileEmailLabel.text = localizedStrings.localize("signin.button_signin")
        binding.labelNoDetailsFound.text = localizedStrings.localize("signin.message_forgotten")
        binding.profileAge.setTitle(localizedStrings.localize("account.email"))
        binding.profileWeight.setTitle(localizedStrings.localize("account.password"))
        binding.labelDetails.text = localizedStrings.localize("signin.content_details")
        binding.profileAgeLabel.text = localizedStrings.localize("signin.message_create")
        binding.profileAge.setError(localizedStrings.localize("api.errors.user.email.string"))
        binding.profileWeight.setError(localizedStrings.localize("api.errors.user.password.missing"))
        binding.signOutLabel.text = localizedStrings.localize("signin.button_continue_without_account")
        // ORing keeps the label's existing paint flags and adds underlining on top.
        binding.signOutLabel.paintFlags = binding.signOutLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun createPresenter() = signInPresenter

    override fun createView() = this

    override fun signInRequests(): Observable<SignInData> {
        // The credentials are read when the click arrives, not as the fields change, so the
        // request holds whatever text is in both fields at that moment.
        return RxView.clicks(binding.profileDetails)
                .doOnNext { trackSignInClick() }
                .map { toCredentials() }
    }

    override fun render(viewState: SignInViewState) {
        with(viewState) {
            // Clearing runs before validation is applied, so the statuses below are drawn onto the
            // emptied fields.
            if (clearFields) {
                clearCredentials()
            }

            binding.profileAge.applyValidationStatus(validEmail)

            binding.profileWeight.applyValidationStatus(validPassword)

            // Sign-in needs both fields VALID and an idle session. For example, a VALID e-mail
            // with an invalid password keeps the button disabled even when the session is idle.
            binding.profileDetails.isEnabled =
                    validEmail == ValidationStatus.VALID && validPassword == ValidationStatus.VALID &&
                            isIdleSession

            // Copies the value assigned just above, so this line has to stay after that assignment
            // to keep the label in step with the button.
            binding.profileEmailLabel.isEnabled = binding.profileDetails.isEnabled

            setFieldsEnabled(isIdleSession)

            error?.let { showNetworkError(it) }

            // Fires on every render with success set, so a repeated success state emits true
            // again.
            if (success) showAuthenticationSuccess()

            setProgressVisible(inProgress)
        }
    }

    override fun signInClicks(): Observable<Boolean> {
        // setResult runs inside doOnNext, so RESULT_OK is set only while something subscribes to
        // this stream and only for true values.
        return loginSuccessSubject.doOnNext {
            if (it) {
                setResult(RESULT_OK)
            }
        }
    }

    override fun signUpClicks(): Observable<Any> {
        // Replaces each click event with true, so subscribers receive a Boolean typed as Any.
        return RxView.clicks(binding.profileAgeLabel)
                .map { true }
    }

    override fun passwordRecoveryClicks(): Observable<Any> {
        return RxView.clicks(binding.labelNoDetailsFound)
                .doOnNext { trackForgotPasswordClick() }
    }

    override fun helpClicks(): Observable<Any> {
        return RxView.clicks(binding.signOutLabel)
                .doOnNext { trackContinueClick() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The base class handles the result first. The message below appears only for request code
        // 20 with RESULT_OK, so cancelled or other results show nothing.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 20 && resultCode == RESULT_OK) {

            blindHelper.showMessage(
                    rootView = binding.root,
                    blind = errorTarget,
                    localizationKey = "reset_password.blind.success"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
    }

    private fun clearCredentials() {
        binding.profileAge.clearText()
        binding.profileWeight.clearText()
    }

    private fun showAuthenticationSuccess() {
        loginSuccessSubject.onNext(true)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = visible.toVisibility()
    }

    /**
     * Both inputs plus the forgot-password and create-account labels follow the idle flag, so they
     * lock while the session is not idle.
     */
    private fun setFieldsEnabled(enabled: Boolean) {
        binding.profileAge.isEnabled = enabled
        binding.profileWeight.isEnabled = enabled
        binding.labelNoDetailsFound.isEnabled = enabled
        binding.profileAgeLabel.isEnabled = enabled
    }

    private fun toCredentials(): SignInData =
            SignInData(binding.profileAge.inputText, binding.profileWeight.inputText)

    private fun showNetworkError(error: NetworkException) {
        blindHelper.showNetworkError(
                error = error,
                root = binding.root,
                blind = errorTarget
        )
        // Signalled after the blind is shown, so resetClicks subscribers see it with the message
        // already displayed.
        errorSignaled()
    }

    private fun errorSignaled() {
        errorSubject.onNext(true)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun trackSignInClick() {

        analytics.logEvent("account_sign_in")

    }

    private fun trackContinueClick() {

        analytics.logEvent("account_sign_in_continue")

    }

    private fun trackForgotPasswordClick() {

        analytics.logEvent("account_forgotten_password")

    }

}
