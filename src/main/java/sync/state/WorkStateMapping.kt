/*
 * Folds WorkManager states into sync states: blocked counts as busy, while succeeded, failed and
 * cancelled all mean idle.
 */
package sync.state

import androidx.work.WorkInfo

fun WorkInfo.State.toCloudSyncState(): CloudSyncState = when (this) {
    WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED -> CloudSyncState.BUSY
    WorkInfo.State.ENQUEUED -> CloudSyncState.ENQUEUED
    WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> CloudSyncState.IDLE
}
