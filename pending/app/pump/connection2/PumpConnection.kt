package app.pump.connection2

import com.welvatec.elviepump.connection.service.ConnectionService
import ls.k0_2
import sync.state.CloudSyncStateFlow

interface PumpConnection {
    fun connect(connectionService: ConnectionService)

    /**
     * Has the same create signature as ConnectionFactory.
     */
    interface ListenerFactory {
        fun create(scope: k0_2, state: CloudSyncStateFlow): PumpConnection
    }
}
