package com.welvatec.elviepump.util

import app.schedulers.StateStreams
import ls.y0_2

class DispatcherProvider :
    StateStreams {
    /**
     * Both streams are created once per instance and returned on every call.
     */
    private val primaryDispatcher = y0_2.b()
    private val secondaryDispatcher = y0_2.a()

    override fun getPrimaryStream() = primaryDispatcher

    override fun getSecondaryStream() = secondaryDispatcher
}
