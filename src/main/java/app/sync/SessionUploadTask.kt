package app.sync

/**
 * Marks a no-argument, Unit-returning function as an upload task.
 */
interface SessionUploadTask : () -> Unit
