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
import hr.c_2
import io.reactivex.Observable
import javax.inject.Inject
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
     * One BlindController serves every network error message this screen shows.
     */
    private val errorTarget = BlindController()

    /**
     * render pushes into these subjects, and the presenter reads them back through successEvents
     * and errorRetries.
     */
    private val doneSubject = c_2.f<Boolean>()
    private val errorSubject = c_2.f<Any>()

    private val binding by lazy { AccountBinding.inflate(layoutInflater) }

    override fun injectDependencies() {
        PumpApplication.applicationComponent.createChartComponent(SettingsNavigatorModule(this)).injectResetPassword(this)
    }

    override fun getScreenName() = "Account.PasswordReset"

    override fun resetClicks(): Observable<Any> {
        return np.a_2.a(binding.toolbar)
    }

    // Emits the current e-mail input on each submit click
    override fun emailTextChanges(): Observable<String> {
        return op.a_2.a(binding.headerLayout)
                .doOnNext { trackResetClick() }
                .map { readEmailInput() }
    }

    override fun emailInputs(): Observable<String> {
        // Keeps only the text part of each input change for live validation; submits read the
        // field text separately.
        return binding.accountField.inputChanges().map { it.first }
    }

    override fun successEvents(): Observable<Boolean> {
        return doneSubject
    }

    override fun errorRetries(): Observable<Any> {
        return errorSubject
    }

    override fun bindText() {
        binding.subtitleLabel.text = translations().get("reset_password.description")
        binding.accountField.setTitle(translations().get("account.email"))
        binding.accountField.setError(translations().get("api.errors.user.email.string"))
        binding.titleLabel.text = translations().get("reset_password.submit")
    }

    override fun createPresenter() = resetPasswordPresenter

    override fun getView() = this

    override fun render(viewState: ResetPasswordViewState) {
        with(viewState) {

            binding.accountField.applyValidationStatus(validEmail)

            // Submit stays disabled unless the e-mail is VALID, no request is running and no reset
            // has succeeded, so a finished reset cannot be sent again.
            binding.headerLayout.isEnabled =
                    validEmail == ValidationStatus.VALID && !inProgress && !success

            // Same condition as the header, so the label and its container are always enabled
            // together.
            binding.titleLabel.isEnabled =
                    validEmail == ValidationStatus.VALID && !inProgress && !success

            // The e-mail field is editable only while the state is idle.
            setSubmitEnabled(isIdleState)

            // Shown on every render whose state still holds an error, and each showing also emits
            // on errorRetries.
            error?.let { showNetworkError(it) }

            // Every render with success set emits true again on successEvents, not just the first.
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
        binding.accountField.isEnabled = enabled
    }

    private fun readEmailInput() = binding.accountField.inputText

    private fun showNetworkError(error: NetworkException) {
        blindHelper.showNetworkError(
                error = error,
                context = binding.root,
                blind = errorTarget,
                action = "throttled"
        )
        errorSubmitEvent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(false)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
    }

    private fun trackResetClick() {

        analytics().logEvent("account_reset_password")

    }
}
