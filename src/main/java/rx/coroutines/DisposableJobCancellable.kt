/*
 * Adapts a Job to RxJava's Cancellable, so disposing cancels the job.
 */
package rx.coroutines

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

internal class DisposableJobCancellable(private val job: Job) : Cancellable {

    override fun cancel() = job.cancel()
}
