/*
 * Lets the user request a password reset for an e-mail address and mirrors the presenter's state
 * on screen. Typed text from the profileAge field streams out through emailInputs. Each tap on
 * accountLayout logs an event and sends the field's current text as a submission through
 * emailTextChanges. render applies the validation status, enables or disables controls, shows
 * network errors and reports them on errorSubject, and reports success on doneSubject. Both are
 * PublishSubjects, so only subscriptions that exist at the time of a render receive those signals.
 */
package com.welvatec.elviepump.ui.authentication.resetpassword

import android.os.Bundle
import app.blind.BlindController
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus
import com.welvatec.elviepump.ui.authentication.NetworkException
import com.welvatec.elviepump.util.ErrorMessageHelper
import common.R
import app.ui.binding.AccountBinding
import app.di.SettingsNavigatorModule
import app.extensions2.toVisibility
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import rx.NavigationClicks
import ui.screen.BaseMvpActivity
import resetpassword.ResetPasswordPresenter
import resetpassword.ResetPasswordView
import resetpassword.ResetPasswordViewState
import app.statecheck.isIdleState

class ResetPasswordActivity : BaseMvpActivity<ResetPasswordViewState, ResetPasswordView, ResetPasswordPresenter>(),
        ResetPasswordView {

    @Inject
    lateinit var resetPasswordPresenter: ResetPasswordPresenter

    @Inject
    lateinit var blindHelper: ErrorMessageHelper

    /**
     * Passed to blindHelper each time a network error is shown, so every error message goes
     * through this one controller instance.
     */
    private val errorTarget = BlindController()

    private val doneSubject = PublishSubject.create<Boolean>()
    private val errorSubject = PublishSubject.create<Any>()

    private val binding by lazy { AccountBinding.inflate(layoutInflater) }

    override fun initBeforeCreate() {
        PumpApplication.applicationComponent.createChartComponent(SettingsNavigatorModule(this)).injectResetPassword(this)
    }

    override fun getScreenName() = "Account.PasswordReset"

    /**
     * Taps on the toolbar's navigation icon, which setupToolbar sets to the back arrow.
     */
    override fun resetClicks(): Observable<Any> {
        return NavigationClicks.navigationClicks(binding.toolbar)
    }

    // Emits the current e-mail input on each submit click
    override fun emailTextChanges(): Observable<String> {
        return RxView.clicks(binding.accountLayout)
                .doOnNext { trackResetClick() }
                .map { readEmailInput() }
    }

    override fun emailInputs(): Observable<String> {
        // observeTextAndFocus yields pairs; only the text half is kept and the focus half is
        // dropped.
        return binding.profileAge.observeTextAndFocus().map { it.first }
    }

    override fun successEvents(): Observable<Boolean> {
        return doneSubject
    }

    override fun errorRetries(): Observable<Any> {
        return errorSubject
    }

    override fun onBeforeStart() {
        binding.labelDetails.text = localizedStrings.localize("reset_password.description")
        binding.profileAge.setTitle(localizedStrings.localize("account.email"))
        binding.profileAge.setError(localizedStrings.localize("api.errors.user.email.string"))
        binding.labelNoDetailsFound.text = localizedStrings.localize("reset_password.submit")
    }

    override fun createPresenter() = resetPasswordPresenter

    override fun createView() = this

    override fun render(viewState: ResetPasswordViewState) {
        with(viewState) {

            binding.profileAge.applyValidationStatus(validEmail)

            // Submit is allowed only for a VALID e-mail while no request runs and before success.
            // For example, VALID with inProgress false and success false enables it, while
            // inProgress true disables it, so a second request cannot be started.
            binding.accountLayout.isEnabled =
                    validEmail == ValidationStatus.VALID && !inProgress && !success

            binding.labelNoDetailsFound.isEnabled =
                    validEmail == ValidationStatus.VALID && !inProgress && !success

            // setSubmitEnabled switches the e-mail field, profileAge, on or off from isIdleState.
            setSubmitEnabled(isIdleState)

            // Runs on every render whose state still carries an error, so each such render shows
            // the message and signals errorRetries again; likewise each render with success true
            // emits on successEvents again.
            error?.let { showNetworkError(it) }

            if (success) showResetSuccess()

            setProgressVisible(inProgress)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
    }

    private fun errorSubmitEvent() {
        errorSubject.onNext(true)
    }

    private fun showResetSuccess() {
        doneSubject.onNext(true)
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = visible.toVisibility()
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.profileAge.isEnabled = enabled
    }

    private fun readEmailInput() = binding.profileAge.inputText

    private fun showNetworkError(error: NetworkException) {
        blindHelper.showNetworkError(
                error = error,
                root = binding.root,
                blind = errorTarget,
                defaultMessage = "throttled"
        )
        // Sent after the message is shown, so errorRetries subscribers get the signal with the
        // blind already on screen.
        errorSubmitEvent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
    }

    private fun trackResetClick() {

        analytics.logEvent("account_reset_password")

    }
}
