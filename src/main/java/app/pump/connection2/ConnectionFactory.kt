/*
 * Builds a PumpConnection for a given coroutine scope and sync state.
 */
package app.pump.connection2

import kotlinx.coroutines.CoroutineScope
import sync.state.CloudSyncStateFlow

interface ConnectionFactory {
    fun create(scope: CoroutineScope, state: CloudSyncStateFlow): PumpConnection
}
