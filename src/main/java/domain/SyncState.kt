/*
 * Closed set of sync outcomes; only success carries a session id.
 */
package domain

sealed class SyncState {
    data class SyncSuccess(val userSessionId: String) : SyncState()
    object Idle : SyncState()
    object Failure : SyncState()
}
