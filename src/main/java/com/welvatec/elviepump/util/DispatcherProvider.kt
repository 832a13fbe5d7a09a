/*
 * Backs StateStreams with coroutine dispatchers: primaryStream is Dispatchers.IO for blocking
 * work, and secondaryStream is Dispatchers.Default for CPU-bound work.
 */
package com.welvatec.elviepump.util

import app.schedulers.StateStreams
import kotlinx.coroutines.Dispatchers

class DispatcherProvider :
    StateStreams {
    private val primaryDispatcher = Dispatchers.IO
    private val secondaryDispatcher = Dispatchers.Default

    override val primaryStream = primaryDispatcher

    override val secondaryStream = secondaryDispatcher
}
