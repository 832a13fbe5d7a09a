/*
 * Implements b_2 with two executors: a() queues each runnable on a Handler bound to the main
 * looper, and b() returns the one t_2 built around the constructor's executor.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import q4.t_2;
import threading.b_2;

/**
 * Ejecutores para el hilo principal.
 */
public class MainThreadExecutors implements b_2 {

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Executor mainExecutor = new Executor() {
        @Override public void execute(Runnable runnable) {
            // post only queues the runnable, so it never runs inline, even when execute is called
            // on the main thread.
            mainHandler.post(runnable);
        }
    };

    private final t_2 backgroundExecutor;

    public MainThreadExecutors(Executor backingExecutor) {
        this.backgroundExecutor = new t_2(backingExecutor);
    }

    @Override public Executor a() {
        return mainExecutor;
    }

    @Override public t_2 b() {
        return backgroundExecutor;
    }
}
