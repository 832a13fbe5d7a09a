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

    override fun getConnectedStream() = ioThread
    override fun getDisconnectedStream() = computationThread
    /**
     * Each call creates a new single-thread executor, so work on one returned scheduler runs
     * serially, but separate calls never share a thread.
     */
    override fun getErrorStream(): Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    override fun getReadyStream() = mainThread
}
