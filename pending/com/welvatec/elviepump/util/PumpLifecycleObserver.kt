/*
 * Follows the process lifecycle: ON_STOP marks the app as background, ON_RESUME marks it as
 * foreground. It logs each change, publishes the flag through a relay and, on resume, tells the
 * navigator. The flag can also be read synchronously.
 */
package com.welvatec.elviepump.util

import analytics.Analytics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import navigation.Navigator

class PumpLifecycleObserver(private val navigator: Navigator, private val analytics: Analytics) :
    LifecycleObserver {

    /**
     * Seeded with false and replays the latest value, so a new subscriber at once gets the current
     * foreground flag.
     */
    private val foregroundSubject = BehaviorRelay.createDefault(false)

    var isForeground = false
        private set

    fun foregroundChanges(): Observable<Boolean> = foregroundSubject

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        analytics.logEvent("DEBUG_ENTER_BACKGROUND")
        // The relay is updated before the field, so a subscriber reading isForeground from its
        // callback would still see the old value.
        foregroundSubject.accept(false)
        isForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEnterForeground() {
        analytics.logEvent("DEBUG_ENTER_FOREGROUND")
        foregroundSubject.accept(true)
        isForeground = true
        // Runs after the flag is set to true, with handleForeground called before handleResume.
        navigator.handleForeground()
        navigator.handleResume()
    }
}
