/*
 * Holds pending command requests in priority order and signals a subscriber to pull them one at a
 * time.
 */
package app.command

import ble.bytes.ByteSupplier
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.PriorityBlockingQueue

class CommandQueue {
    private val queueNotifier = PublishSubject.create<Boolean>()

    // Requests with the lower priority value are taken first.
    private val queue = PriorityBlockingQueue<Pair<Int, ByteSupplier>>(10, Comparator { commandPair1, commandPair2 ->
        commandPair1.first.minus(commandPair2.first)
    })

    fun enqueue(request: ByteSupplier) {
        queue.add(request.withCount())
        // Only the change from empty to one item signals. Items added while others wait are
        // drained through notifyIfPending.
        if (queue.size == 1) queueNotifier.onNext(true)
    }

    fun clear() {
        queue.clear()
    }

    fun observeNextRequest(): Observable<ByteSupplier> {
        // Each signal polls at most one request. The empty check covers signals that arrive after
        // clear() or after an earlier poll drained the queue.
        return queueNotifier.filter { !queue.isEmpty() }
            .map { queue.poll() }
            .map { it.second }
    }

    fun notifyIfPending() {
        if (queue.size > 0) queueNotifier.onNext(true)
    }

    companion object
}
