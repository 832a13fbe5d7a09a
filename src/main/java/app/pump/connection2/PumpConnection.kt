/*
 * A pump connection is started by passing it a ConnectionService; the nested factory builds one
 * from a scope and a sync state.
 */
package app.pump.connection2

import com.welvatec.elviepump.connection.service.ConnectionService
import kotlinx.coroutines.CoroutineScope
import sync.state.CloudSyncStateFlow

interface PumpConnection {
    fun connect(connectionService: ConnectionService)

    interface ListenerFactory {
        fun create(scope: CoroutineScope, state: CloudSyncStateFlow): PumpConnection
    }
}
