/*
 * Shows the pump-charging step of onboarding and turns its input into streams for the presenter.
 * onCreate inflates the layout and sets up the toolbar, and bindStrings fills the texts from
 * localization keys. Start-button clicks and back presses go out as Observables. Back presses
 * never finish the activity here: they are pushed into a subject that the presenter reads through
 * backPressedEvents.
 */
package com.welvatec.elviepump.ui.onboarding.charging

import android.os.Bundle
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.analytics.AnalyticsEvents
import com.welvatec.elviepump.analytics.tracker.AnalyticsTracker
import com.welvatec.elviepump.databinding.ChargePumpBinding
import com.welvatec.elviepump.di.module.ChargePumpModule
import com.welvatec.elviepump.presentation.base.activity.BaseActivity
import com.welvatec.elviepump.util.AnalyticsScreen
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ChargePumpActivity : BaseActivity<ChargePumpView, ChargePumpPresenter>(), ChargePumpView {

  override val screen = AnalyticsScreen.ONBOARDING
  override val containerName = AnalyticsEvents.chargePumpContainer()
  override fun injectDependencies() {
    PumpApplication
        .pumpApplicationComponent
        .plus(ChargePumpModule(this))
        .inject(this)
  }

  @Inject
  override lateinit var presenter: ChargePumpPresenter

  private val binding by lazy { ChargePumpBinding.inflate(layoutInflater) }
  /**
   * A PublishSubject drops back presses made while nothing is subscribed; only presses after the
   * presenter subscribes reach it.
   */
  private val backClicks = PublishSubject.create<Unit>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    setupToolbar()
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
  }

  // Back presses are emitted through backPressedEvents() instead of finishing the activity
  override fun onBackPressed() {
    // Unit is only a signal, since a back press carries no data.
    backClicks.onNext(Unit)
  }

  override fun bindStrings() {
    binding.titleLabel.text = localization().getString("charge.title")
    binding.subtitleLabel.text = localization().getString("charge.copy")
    binding.onboarding.text = localization().getString("charge.button")
  }

  /**
   * Tracking runs inside doOnNext, so a click is logged only while something is subscribed to the
   * returned stream, once for each emission.
   */
  override fun observeStartClicks(): Observable<Any> =
      RxView.clicks(binding.onboarding).doOnNext {
        AnalyticsTracker.trackEvent(analytics(), AnalyticsEvents.onboardingShowChapter())
      }

  /**
   * The subject itself is returned, typed as an Observable, so callers can subscribe but not emit.
   */
  override fun backPressedEvents(): Observable<Unit> = backClicks
}
