/*
 * Turns any list of Unit results into a work success, whatever its size.
 */
package com.welvatec.elviepump.sync.exception

import androidx.work.ListenableWorker

internal object PumpErrorSuccessMapper : (List<Unit>) -> ListenableWorker.Result {
    override fun invoke(list: List<Unit>) = ListenableWorker.Result.success()
}
