package app.pump.connection2

import ls.k0_2
import sync.state.CloudSyncStateFlow

/**
 * Builds a PumpConnection for the given scope and cloud sync state.
 */
interface ConnectionFactory {
    fun create(scope: k0_2, state: CloudSyncStateFlow): PumpConnection
}
