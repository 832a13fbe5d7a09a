/*
 * A closed set of connection states, so a when over them can be exhaustive without else.
 */
package vellator

sealed interface ConnectionState {
    object Idle : ConnectionState
    object Searching : ConnectionState
    object PairingRequired : ConnectionState
    object Connecting : ConnectionState
    object Connected : ConnectionState
    object Disconnected : ConnectionState
    object Retrying : ConnectionState
    /**
     * Only this state and ConnectionFailed carry data, a pumpSaved flag.
     */
    data class ConflictingPumps(val pumpSaved: Boolean) : ConnectionState
    data class ConnectionFailed(val pumpSaved: Boolean) : ConnectionState
    object Cancelled : ConnectionState
}
