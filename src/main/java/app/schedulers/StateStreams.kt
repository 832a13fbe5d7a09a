package app.schedulers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Groups the primary and secondary dispatchers so they are supplied together.
 */
interface StateStreams {
    val primaryStream: CoroutineDispatcher
    val secondaryStream: CoroutineDispatcher
}
