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
import hr.c_2
import io.reactivex.Observable
import javax.inject.Inject
import ui.screen.BaseMvpActivity
import app.inject.signin.PumpSessionState
import app.inject.signin.SignInCredentials
import app.inject.signin.SignInPresenter
import app.inject.signin.SignInView
import app.statecheck.isIdleSession

class SignInActivity : BaseMvpActivity<PumpSessionState, SignInView, SignInPresenter>(),
        SignInView {

    @Inject
    lateinit var signInPresenter: SignInPresenter

    @Inject
    lateinit var blindHelper: ErrorMessageHelper

    private val errorTarget = BlindController()

    private val loginSuccessSubject = c_2.f<Boolean>()

    private val errorSubject = c_2.f<Any>()

    private val binding by lazy { AccountScrollBinding.inflate(layoutInflater) }

    override fun injectDependencies() {
        PumpApplication.applicationComponent.createWorkoutComponent(UserModule(this)).injectSignIn(this)
    }

    override fun getScreenName() = "Account.SignIn"

    override fun emailTextChanges(): Observable<String> {
        return binding.primaryField.inputChanges().map { it.first }
    }

    override fun passwordTextChanges(): Observable<String> {
        return binding.secondaryField.inputChanges().map { it.first }
    }

    override fun errorSignals(): Observable<Any> {
        return errorSubject
    }

    override fun bindText() {
        binding.labelView.text = translations().get("signin.button_signin")
        binding.captionLabel.text = translations().get("signin.message_forgotten")
        binding.primaryField.setTitle(translations().get("account.email"))
        binding.secondaryField.setTitle(translations().get("account.password"))
        binding.subtitleLabel.text = translations().get("signin.content_details")
        binding.footerLabel.text = translations().get("signin.message_create")
        binding.primaryField.setError(translations().get("api.errors.user.email.string"))
        binding.secondaryField.setError(translations().get("api.errors.user.password.missing"))
        binding.titleLabel.text = translations().get("signin.button_continue_without_account")
        // The or keeps the flags already set and adds underline; plain assignment would drop them.
        binding.titleLabel.paintFlags = binding.titleLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun createPresenter() = signInPresenter

    override fun getView() = this

    override fun loginSubmits(): Observable<SignInCredentials> {
        return op.a_2.a(binding.contentLayout)
                .doOnNext { trackSignInClick() }
                .map { toCredentials() }
    }

    override fun render(viewState: PumpSessionState) {
        with(viewState) {
            // Cleared before the validation statuses below are applied, so those statuses land on
            // empty inputs.
            if (clearFields) {
                clearCredentials()
            }

            binding.primaryField.applyValidationStatus(emailStatus)

            binding.secondaryField.applyValidationStatus(passwordStatus)

            // Sign-in is enabled only when both the e-mail and the password are VALID and the
            // session is idle.
            binding.contentLayout.isEnabled =
                    emailStatus == ValidationStatus.VALID && passwordStatus == ValidationStatus.VALID &&
                            isIdleSession

            // Copies the value set just above, so this line has to stay after it.
            binding.labelView.isEnabled = binding.contentLayout.isEnabled

            setFieldsEnabled(isIdleSession)

            // Runs on every render that still carries an error, and each time it also emits on
            // errorSignals.
            error?.let { showNetworkError(it) }

            if (success) showAuthenticationSuccess()

            setProgressVisible(inProgress)
        }
    }

    override fun loginSucceeded(): Observable<Boolean> {
        // RESULT_OK is set inside doOnNext, so it only happens when a true value reaches a
        // subscriber, and once for each subscriber.
        return loginSuccessSubject.doOnNext {
            if (it) {
                setResult(RESULT_OK)
            }
        }
    }

    override fun createAccountClicks(): Observable<Any> {
        // Every click is mapped to true and the click value itself is not passed on.
        return op.a_2.a(binding.footerLabel)
                .map { true }
    }

    override fun forgotPasswordClicks(): Observable<Any> {
        return op.a_2.a(binding.captionLabel)
                .doOnNext { trackForgotPasswordClick() }
    }

    override fun continueWithoutAccountClicks(): Observable<Any> {
        return op.a_2.a(binding.titleLabel)
                .doOnNext { trackContinueClick() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK result for request code 20 shows the reset-password success message;
        // any other code or result is left to super.
        if (requestCode == 20 && resultCode == RESULT_OK) {

            blindHelper.showMessage(
                    context = binding.root,
                    blind = errorTarget,
                    message = "reset_password.blind.success"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
    }

    private fun clearCredentials() {
        binding.primaryField.clearText()
        binding.secondaryField.clearText()
    }

    private fun showAuthenticationSuccess() {
        loginSuccessSubject.onNext(true)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = visible.toVisibility()
    }

    private fun setFieldsEnabled(enabled: Boolean) {
        binding.primaryField.isEnabled = enabled
        binding.secondaryField.isEnabled = enabled
        binding.captionLabel.isEnabled = enabled
        binding.footerLabel.isEnabled = enabled
    }

    /**
     * Read from the fields when submit is clicked rather than from the change streams, so the
     * credentials are whatever is typed at that moment.
     */
    private fun toCredentials(): SignInCredentials =
            SignInCredentials(binding.primaryField.inputText, binding.secondaryField.inputText)

    private fun showNetworkError(error: NetworkException) {
        blindHelper.showNetworkError(
                error = error,
                context = binding.root,
                blind = errorTarget
        )
        // Emitted after the message is shown, so the presenter learns of the error only once it is
        // displayed.
        errorSignaled()
    }

    private fun errorSignaled() {
        errorSubject.onNext(true)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(false)
    }

    private fun trackSignInClick() {

        analytics().logEvent("account_sign_in")

    }

    private fun trackContinueClick() {

        analytics().logEvent("account_sign_in_continue")

    }

    private fun trackForgotPasswordClick() {

        analytics().logEvent("account_forgotten_password")

    }

}
