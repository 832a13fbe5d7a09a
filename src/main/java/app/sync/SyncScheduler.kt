package app.sync

/**
 * Queues a background sync job.
 */
interface SyncScheduler {
    fun schedule()
}
