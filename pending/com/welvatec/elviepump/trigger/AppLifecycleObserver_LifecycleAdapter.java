/*
 * Routes ON_START to observer.onForeground and ON_STOP to observer.onBackground, and ignores all
 * other events and catch-all dispatches.
 */
package com.welvatec.elviepump.trigger;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the observer's callbacks.
 */
public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

  /**
   * The observer that receives the forwarded calls, fixed at construction.
   */
  final AppLifecycleObserver observer;

  AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // Without a logger the callback always runs; with a logger, it runs only when approveCall
    // accepts the method name with call type 1.
    boolean hasLogger = logger != null;
    if (onAny) {
      // Catch-all dispatches are dropped because this adapter forwards only two specific events.
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onForeground", 1)) {
        observer.onForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onBackground", 1)) {
        observer.onBackground();
      }
    }
  }
}
