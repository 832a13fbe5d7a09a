/*
 * Relays lifecycle events to the wrapped observer, calling its onForeground only when an ON_START
 * event arrives.
 */
package com.welvatec.elviepump;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ZenvaVikObserver_LifecycleAdapter implements GeneratedAdapter {
    final ZenvaVikObserver observer;

    ZenvaVikObserver_LifecycleAdapter(ZenvaVikObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // The any-event pass does nothing here, so only the event-specific pass can reach the
        // observer.
        if (onAny) {
            return;
        }
        // With a logger present, approveCall decides whether onForeground may run for this
        // dispatch; without one it runs on every ON_START.
        if (event == Lifecycle.Event.ON_START && (!hasLogger || methodCallsLogger.approveCall("onForeground", 1))) {
            this.observer.onForeground();
        }
    }
}
