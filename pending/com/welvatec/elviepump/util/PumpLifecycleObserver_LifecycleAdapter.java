/*
 * Routes ON_RESUME to observer.onEnterForeground and ON_STOP to observer.onEnterBackground; other
 * events and catch-all dispatches do nothing.
 */
package com.welvatec.elviepump.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the observer's callbacks.
 */
public class PumpLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

  /**
   * The observer that receives the forwarded calls, fixed at construction.
   */
  final PumpLifecycleObserver observer;

  PumpLifecycleObserver_LifecycleAdapter(PumpLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // Without a logger the callback always runs; with a logger, it runs only when approveCall
    // accepts the method name with type 1.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Entering the foreground is keyed to ON_RESUME, so it fires on every resume, while entering
    // the background waits for ON_STOP.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
        observer.onEnterForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onEnterBackground", 1)) {
        observer.onEnterBackground();
      }
    }
  }
}
