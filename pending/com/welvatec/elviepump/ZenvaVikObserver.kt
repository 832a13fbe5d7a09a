/*
 * Clears the pump error through PumpErrorSync each time the observed lifecycle reaches ON_START,
 * meaning whenever it comes to the foreground.
 */
package com.welvatec.elviepump

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.welvatec.elviepump.sync.exception.PumpErrorSync

class ZenvaVikObserver(private val pumpErrorSync: PumpErrorSync) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        pumpErrorSync.clearError()
    }
}
