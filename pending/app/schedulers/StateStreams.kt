package app.schedulers

import ls.g0_2

/**
 * Groups the primary and secondary g0_2 streams so they are supplied together.
 */
interface StateStreams {
    val primaryStream: g0_2
    val secondaryStream: g0_2
}
