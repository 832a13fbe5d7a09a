package app.schedulers

import io.reactivex.Scheduler

/**
 * One Scheduler per connection event: connected, disconnected, error, ready.
 */
interface ConnectionStreams {
    val connectedStream: Scheduler
    val disconnectedStream: Scheduler
    val errorStream: Scheduler
    val readyStream: Scheduler
}
