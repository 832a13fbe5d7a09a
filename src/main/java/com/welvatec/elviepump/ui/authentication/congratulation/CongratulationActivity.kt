/*
 * Shows the localized congratulation text and reports taps on avatarContainer to the injected
 * FinishPresenter as finish events, logging an analytics event for each tap. createPresenter reads
 * the lateinit field that initBeforeCreate fills, so injection has to run first or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.welvatec.elviepump.ui.authentication.congratulation

import android.os.Bundle
import com.welvatec.elviepump.PumpApplication
import app.ui.binding.ProfileBinding
import app.di.ContextNavigatorModule
import ui.finish.FinishPresenter
import ui.finish.FinishScreen
import ui.finish.FinishView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import javax.inject.Inject
import ui.screen.BaseMvpActivity

class CongratulationActivity : BaseMvpActivity<FinishScreen, FinishView, FinishPresenter>(), FinishView {

    /**
     * Set only by the injection in initBeforeCreate, then handed out unchanged by createPresenter.
     */
    @Inject
    lateinit var congratulationPresenter: FinishPresenter

    /**
     * Lazy, so onBeforeStart, onCreate and finishEvents all get the same inflated layout instance.
     */
    private val binding by lazy { ProfileBinding.inflate(layoutInflater) }

    override fun initBeforeCreate() {
        PumpApplication.applicationComponent.createReportComponent(ContextNavigatorModule(this)).injectCongratulation(this)
    }

    override fun getScreenName() = "Account.Create.Congratulation"

    override fun onBeforeStart() {
        with(binding) {
            phoneText.text = localizedStrings.localize("create_account.congratulation.title")
            emailText.text = localizedStrings.localize("create_account.congratulation.content")
            nameText.text = localizedStrings.localize("generic.continue")
        }
    }

    override fun createPresenter() = congratulationPresenter

    override fun createView() = this

    /**
     * Leaves the view unchanged for every state, so nothing on this screen depends on what
     * FinishPresenter emits.
     */
    override fun render(viewState: FinishScreen) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
    }

    override fun finishEvents(): Observable<Any> {
        // doOnNext logs once per click for each subscriber, before the click reaches the
        // presenter.
        return RxView.clicks(binding.avatarContainer).doOnNext { trackContinueClick() }
    }

    private fun trackContinueClick() {
        analytics.logEvent("congratulation_continue")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
}
