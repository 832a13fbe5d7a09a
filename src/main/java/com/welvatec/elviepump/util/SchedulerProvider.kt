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
     * Each read creates a new single-thread executor, so work on one returned scheduler runs
     * serially, but separate reads never share a thread.
     */
    override val errorStream: Scheduler get() = Schedulers.from(Executors.newSingleThreadExecutor())
    override val readyStream = mainThread
}
