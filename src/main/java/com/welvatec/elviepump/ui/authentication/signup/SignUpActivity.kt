/*
 * Runs the sign-up form: it shows the screen, sends the user's actions out as Rx observables
 * through SignUpIntents, and redraws the form from each SignUpViewState passed to render.
 * Injection runs in initBeforeCreate so that createPresenter can return the injected view model.
 * The three account fields send their text as plain strings, and a click on contentLayout copies
 * every field, plus the locale and time zone, into a SignUpData. Two PublishSubjects send signals
 * back out: completionSubject fires when a state reports success, and errorDismissSubject fires
 * each time a network error is shown.
 */
package com.welvatec.elviepump.ui.authentication.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.blind.BlindController
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.accountfield.AccountField
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.INVALID
import com.welvatec.elviepump.ui.accountfield.AccountField.ValidationStatus.VALID
import com.welvatec.elviepump.ui.authentication.NetworkException
import com.welvatec.elviepump.util.ErrorMessageHelper
import com.welvatec.elviepump.util.TimeZoneProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import app.ui.binding.AccountSettingsBinding
import app.di.CloudServiceModule
import app.extensions2.localeKey
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import ui.screen.BaseMvpActivity
import app.sidemenu.ColorRes
import app.sidemenu.FontRes
import signup.SignUpData
import signup.SignUpIntents
import signup.SignUpViewModel
import signup.SignUpViewState
import app.statecheck.isIdleTimer
import uikit.CheckboxDrawables

class SignUpActivity : BaseMvpActivity<SignUpViewState, SignUpIntents, SignUpViewModel>(), SignUpIntents {

    @Inject
    lateinit var signUpPresenter: SignUpViewModel

    @Inject
    lateinit var blindHelper: ErrorMessageHelper

    private val errorMessageHelper = BlindController()
    /**
     * Read once, on first use by signUpData, then reused for every later submission.
     */
    private val defaultSource by lazy { TimeZoneProvider.id }
    /**
     * A PublishSubject delivers only to current subscribers, so a success emitted before
     * enableSignIn is subscribed is lost.
     */
    private val completionSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val errorDismissSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Created on first access, and every member then shares this one inflated layout.
     */
    private val binding by lazy { AccountSettingsBinding.inflate(layoutInflater) }

    override fun getScreenName() = "Account.Create"

    override fun initBeforeCreate() {
        // createPresenter reads the lateinit signUpPresenter, which throws until this injection has run.
        PumpApplication.applicationComponent.createCalibrationComponent(CloudServiceModule(this)).injectSignUp(this)
    }

    override fun createPresenter() = signUpPresenter

    override fun onBeforeStart() = binding.run {

        actionText.text = localizedStrings.localize("create_account.message_sign_in")
        hintText.text = localizedStrings.localize("create_account.content_almost")

        passwordField.setTitle(localizedStrings.localize("account.name"))
        passwordField.setError(localizedStrings.localize("api.errors.user.name.required"))

        emailField.setTitle(localizedStrings.localize("account.email"))
        emailField.setError(localizedStrings.localize("api.errors.user.email.string"))

        phoneField.setTitle(localizedStrings.localize("account.password"))
        phoneField.setError(localizedStrings.localize("create_account.content_password_requirements"))

        statusText.text = localizedStrings.localize("account.show_terms_of_use")
        footerText.text = localizedStrings.localize("account.show_privacy")

        secondCheckBox.text = localizedStrings.localize("create_account.box_terms")
        firstCheckBox.text = localizedStrings.localize("create_account.box_news")

        titleText.text = localizedStrings.localize("create_account.button_create")

        // also runs on the computed text before assignment; the or keeps the existing paint flags
        // and adds underline.
        subtitleText.text = localizedStrings.localize("signin.button_continue_without_account").also {
            subtitleText.paintFlags = subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // Logs the opt-out event on every click, whether the box becomes checked or unchecked.
        binding.firstCheckBox.setOnClickListener { trackNewsletterOptOut() }
        val typeface = ResourcesCompat.getFont(this, FontRes.regular)
        binding.secondCheckBox.typeface = typeface
        binding.firstCheckBox.typeface = typeface
    }

    override fun createView() = this

    /**
     * Each call reapplies the whole state; success pushes true on every render where it is set, so
     * repeated states emit repeatedly.
     */
    override fun render(viewState: SignUpViewState) = viewState.run {

        if (viewState.success) {
            completionSubject.onNext(true)
        }

        binding.passwordField.applyValidationStatus(viewState.validName)
        binding.emailField.applyValidationStatus(viewState.validEmail)
        binding.phoneField.applyValidationStatus(viewState.validPassword)
        updateTermsCheckboxStyle(viewState.validTerms)
        // Both submit controls need all four statuses VALID and isIdleTimer true; for example,
        // with valid name, email and password but terms INVALID, both stay disabled.
        binding.contentLayout.isEnabled =
            viewState.validName == VALID
                    && viewState.validEmail == VALID
                    && viewState.validPassword == VALID
                    && viewState.validTerms == VALID
                    && isIdleTimer

        binding.titleText.isEnabled =
            viewState.validName == VALID
                    && viewState.validEmail == VALID
                    && viewState.validPassword == VALID
                    && viewState.validTerms == VALID
                    && isIdleTimer

        // Inputs follow isIdleTimer alone, not validation, so invalid fields stay editable.
        setFormEnabled(isIdleTimer)

        // A state that carries the same error twice shows it twice and emits twice on
        // errorDismissSubject.
        if (viewState.error != null) {
            showNetworkError(viewState.error!!)
        }

        setLoadingVisible(viewState.inProgress)
        Unit
    }

    /**
     * Each read builds a new observable; RxView clicks installs the view's click listener, so a
     * newer subscription replaces the older one.
     */
    override val signInClicks: Observable<Any>
        get() = RxView.clicks(binding.actionText)

    override val termsOfUseClicks: Observable<Any>
        get() = RxView.clicks(binding.statusText)

    override val privacyClicks: Observable<Any>
        get() = RxView.clicks(binding.footerText)

    /**
     * The event is logged in doOnNext, so only while subscribed and before the view model sees the
     * click.
     */
    override val dismissClicks: Observable<Any>
        get() = RxView.clicks(binding.subtitleText).doOnNext {
            trackAccountCreateContinue()
        }

    /**
     * The focus half of the pair is dropped; passwordField's text feeds nameInput.
     */
    override val nameInput: Observable<String>
        get() = binding.passwordField.observeTextAndFocus()
            .map(Pair<String, Boolean>::first)

    override val emailInput: Observable<String>
        get() = binding.emailField.observeTextAndFocus()
            .map(Pair<String, Boolean>::first)

    override val passwordInput: Observable<String>
        get() = binding.phoneField.observeTextAndFocus()
            .map(Pair<String, Boolean>::first)

    /**
     * skipInitialValue drops the checked state emitted on subscribe, so only user changes reach
     * the view model.
     */
    override val termsChecked: Observable<Boolean>
        get() = RxCompoundButton.checkedChanges(binding.secondCheckBox).skipInitialValue()

    override val retryClicks: Observable<Any>
        get() = errorDismissSubject

    override val enableSignIn: Observable<Boolean>
        get() = completionSubject

    /**
     * Field values, opt-out flag and default locale are read at the moment of the click, not taken
     * from earlier input emissions.
     */
    override val signUpData: Observable<SignUpData>
        get() = RxView.clicks(binding.contentLayout).doOnNext {
            trackAccountCreate()
        }
            .map {
                SignUpData(
                    name = binding.passwordField.inputText,
                    email = binding.emailField.inputText,
                    password = binding.phoneField.inputText,
                    termsOfUse = binding.secondCheckBox.isChecked,
                    optOut = binding.firstCheckBox.isChecked,
                    locale = Locale.getDefault().localeKey(),
                    timeZone = defaultSource
                )
            }

    /**
     * contentLayout, titleText and subtitleText are not touched here; render sets the first two
     * from validation.
     */
    private fun setFormEnabled(isFormEnabled: Boolean) = binding.run {
        passwordField.isEnabled = isFormEnabled
        emailField.isEnabled = isFormEnabled
        phoneField.isEnabled = isFormEnabled
        secondCheckBox.isEnabled = isFormEnabled
        firstCheckBox.isEnabled = isFormEnabled
        statusText.isEnabled = isFormEnabled
        footerText.isEnabled = isFormEnabled
        actionText.isEnabled = isFormEnabled
    }

    /**
     * errorDismissSubject fires right after the error is shown, not when the user dismisses it.
     */
    private fun showNetworkError(error: NetworkException) {
        blindHelper.showNetworkError(error, binding.root, errorMessageHelper)
        errorDismissSubject.onNext(true)
    }

    /**
     * Any status other than INVALID gets the normal drawable and text colour, so a field not yet
     * checked looks normal.
     */
    private fun updateTermsCheckboxStyle(validTerms: AccountField.ValidationStatus) = binding.secondCheckBox.run {
        when (validTerms) {
            INVALID -> {
                setButtonDrawable(CheckboxDrawables.invalid)
                setTextColor(ContextCompat.getColor(context, ColorRes.errorText))
            }
            else -> {
                setButtonDrawable(CheckboxDrawables.normal)
                setTextColor(ContextCompat.getColor(context, ColorRes.defaultText))
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The toolbar becomes the action bar with no up arrow; supportActionBar is null-checked before
     * use.
     */
    private fun setupToolbar() = binding.toolbar.apply {
        setSupportActionBar(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Called from signUpData's doOnNext, so each submit click is logged before its SignUpData is
     * built.
     */
    private fun trackAccountCreate() {
        analytics.logEvent("account_create")
    }

    private fun trackAccountCreateContinue() {
        analytics.logEvent("account_create_continue")
    }

    private fun trackNewsletterOptOut() {
        analytics.logEvent("account_newsletter_opt_out")
    }
}
