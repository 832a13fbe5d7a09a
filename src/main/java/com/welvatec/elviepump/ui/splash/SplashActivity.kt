/*
 * Shows the system splash screen while acting as the onboarding view for a presenter that is
 * injected through a splash-specific component. setupScreen has to fill the lateinit presenter
 * field before createPresenter reads it. observeShown gives the presenter its only signal, a
 * single true emitted after a fixed delay.
 */
package com.welvatec.elviepump.ui.splash

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.welvatec.elviepump.PumpApplication
import app.di.SplashModule
import io.reactivex.Observable
import onboarding.OnboardingPresenter
import onboarding.OnboardingView
import presentation.BaseActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : BaseActivity<OnboardingView, OnboardingPresenter>(), OnboardingView {

    @Inject
    lateinit var splashPresenter: OnboardingPresenter

    override val screenName = "container_splash"

    override fun createPresenter(): OnboardingPresenter = splashPresenter

    override fun setupScreen() {
        PumpApplication.applicationComponent.createUpdateComponent(SplashModule(this)).injectSplash(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate, as the AndroidX splash-screen
        // library requires.
        val splashscreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The system splash stays visible for as long as this activity is shown
        splashscreen.setKeepOnScreenCondition { true }
    }

    override fun observeShown(): Observable<Boolean> {
        // timer emits once, after two seconds, on RxJava's computation scheduler by default, and
        // then completes. The map turns that single 0L tick into true.
        return Observable.timer(2L, TimeUnit.SECONDS).map { true }
    }

    companion object
}
