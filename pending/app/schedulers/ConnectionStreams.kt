package app.schedulers

import io.reactivex.y_2

/**
 * One y_2 stream per connection event: connected, disconnected, error, ready.
 */
interface ConnectionStreams {
    val connectedStream: y_2
    val disconnectedStream: y_2
    val errorStream: y_2
    val readyStream: y_2
}
