package connectionmatch

import com.welvatec.elviepump.data.domain.model.MacAddress
import pump.connection.PumpConnectionState

/**
 * True when the event tells that the pump at [macAddress] has disconnected.
 */
fun containedIn(state: PumpConnectionState, macAddress: MacAddress): Boolean =
    state is PumpConnectionState.Disconnected && state.info.macAddress == macAddress
