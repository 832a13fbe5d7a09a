package app.sync

/**
 * Schedules a background sync job.
 */
interface SyncScheduler {
    fun schedule()
}
