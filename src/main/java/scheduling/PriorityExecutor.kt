package scheduling

import io.reactivex.Single
import queue.PriorityRequestGate

/**
 * Wraps the priority scheduler
 */
class PriorityExecutor() {

    private val scheduler = PriorityRequestGate()

    /**
     * Item starts once the gate admits it; doFinally advances the gate on success, error or
     * disposal.
     */
    fun <T> submit(priority: Priority, item: () -> Single<T>): Single<T> {
        return scheduler.requestWithPriority(priority)
            .flatMap { item() }
            // Executed at the very end of our work
            .doFinally { scheduler.resumeNext() }
    }

    fun dispose() {
        scheduler.reset()
    }
}
