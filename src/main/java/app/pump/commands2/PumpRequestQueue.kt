package app.pump.commands2

import device.PumpAddressedCommand
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.PriorityBlockingQueue

// Requests ordered by their priority value, lowest first
class PumpRequestQueue {

    /**
     * Each true emitted here lets the observer take at most one request.
     */
    private val wakeSignal: PublishSubject<Boolean> = PublishSubject.create()

    private val queue = PriorityBlockingQueue<Pair<Int, PumpAddressedCommand>>(10,
        Comparator { p1, p2 -> p1.first - p2.first }
    )

    fun enqueue(request: PumpAddressedCommand) {
        // The classifier supplies the priority paired with the request.
        queue.add(request.classifyRequest())

        // A signal is sent only when the queue goes from empty to one item. After handling a
        // request, the consumer must call signalIfPending to get the next one.
        if (queue.size == 1) {
            wakeSignal.onNext(true)
        }
    }

    /**
     * The filter skips signals that arrive after the queue is already drained, so poll never
     * returns null here.
     */
    fun observe(): Observable<PumpAddressedCommand> = wakeSignal.filter { queue.isNotEmpty() }.map { queue.poll() }.map { it.second }

    fun signalIfPending() {
        if (queue.size > 0) {
            wakeSignal.onNext(true)
        }
    }
}
