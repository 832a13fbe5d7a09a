/*
 * Callback through which each connection analytics class receives every PumpConnectionState
 * change.
 */
package analytics

import pump.connection.PumpConnectionState

interface ConnectionEventListener {
  fun onConnectionState(state: PumpConnectionState)
}
