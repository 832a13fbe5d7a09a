/*
 * Maps the four ConnectionStreams schedulers onto RxJava schedulers: connected to the IO pool,
 * disconnected to the computation pool, ready to the Android main thread, and error to a
 * single-thread executor. Each SchedulerProvider instance creates its own executor, so two
 * instances do not share that serial thread.
 */
package com.welvatec.elviepump.util

import app.schedulers.ConnectionStreams
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class SchedulerProvider : ConnectionStreams {
    private val mainThread: Scheduler = AndroidSchedulers.mainThread()
    private val ioThread: Scheduler = Schedulers.io()
    private val computationThread: Scheduler = Schedulers.computation()

    override val connectedStream = ioThread
    override val disconnectedStream = computationThread
    /**
     * One single-thread executor, made once, so work on this scheduler runs serially.
     */
    override val errorStream: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    override val readyStream = mainThread
}
