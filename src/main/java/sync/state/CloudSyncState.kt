/*
 * Coarse cloud sync status that WorkManager job states are folded into.
 */
package sync.state

enum class CloudSyncState { IDLE, ENQUEUED, BUSY }
