/*
 * Returned by AppComponent.createUpdateComponent; returns the given SplashActivity for chaining.
 */
package app

import com.welvatec.elviepump.ui.splash.SplashActivity

interface SplashInjector {
    fun injectSplash(activity: SplashActivity): SplashActivity
}
