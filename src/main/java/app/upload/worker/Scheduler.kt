package app.upload.worker

import app.sync.SyncScheduler

/**
 * A cloud sync job that can be queued and cancelled again.
 */
interface Scheduler : SyncScheduler {
    fun cancel()
}
