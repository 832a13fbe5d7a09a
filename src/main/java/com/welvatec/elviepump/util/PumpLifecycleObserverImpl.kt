/*
 * Tracks from lifecycle events whether the app is in the foreground and exposes this as a
 * FeatureGate. Resuming logs analytics, records the power-save setting in the background and marks
 * the app as foreground. It then starts auto-connect and the breast-side service. Stopping logs an
 * event and clears the flag.
 */
package com.welvatec.elviepump.util

import android.app.Application
import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.FigmaAnalyticsDebugEvent
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapping.FeatureGate
import app.navigation.Navigator
import analytics.tracking.AnalyticsTracker
import usecase.StartBreastSideServiceUseCase

class PumpLifecycleObserverImpl(
    private val application: Application,
    private val navigator: Navigator,
    private val figmaAnalytics: AnalyticsTracker,
    private val startValnoRoServiceUseCase: StartBreastSideServiceUseCase
) : FeatureGate, LifecycleObserver {

    /**
     * Runs on the Default dispatcher; it is launched from GlobalScope, so it is not cancelled when
     * the app stops.
     */
    private suspend fun logPowerSettings() = withContext(Dispatchers.Default) {
        val pm = application.getSystemService(Context.POWER_SERVICE) as PowerManager
        pm.run {
            figmaAnalytics.logPowerSaveMode(isPowerSaveMode)
        }
    }

    private val foregroundState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private var inForeground: Boolean = false

    /**
     * True from ON_RESUME until the next ON_STOP, so a paused but still visible app counts as
     * foreground.
     */
    override fun isEnabled(): Boolean = inForeground

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        figmaAnalytics.logDebugEvent(FigmaAnalyticsDebugEvent("DEBUG_ENTER_BACKGROUND"))
        foregroundState.onNext(false)
        inForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEnterForeground() {
        figmaAnalytics.logDebugEvent(FigmaAnalyticsDebugEvent("DEBUG_ENTER_FOREGROUND"))
        GlobalScope.launch { logPowerSettings() }
        foregroundState.onNext(true)
        // Set before the navigator and service calls, so anything checking isEnabled during those
        // calls already sees true.
        inForeground = true
        navigator.startAutoConnectDefault()
        startValnoRoServiceUseCase.execute()
    }
}
