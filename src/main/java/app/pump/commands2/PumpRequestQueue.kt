package app.pump.commands2

import device.PumpAddressedCommand
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

// Requests ordered by their priority value, lowest first
class PumpRequestQueue {

    /**
     * Each true emitted here lets the observer take at most one request.
     */
    private val wakeSignal: PublishSubject<Boolean> = PublishSubject.create()

    private val requestInFlight = AtomicBoolean(false)

    private val queue = PriorityBlockingQueue<Pair<Int, PumpAddressedCommand>>(10,
        Comparator { p1, p2 -> p1.first - p2.first }
    )

    fun enqueue(request: PumpAddressedCommand) {
        // The classifier supplies the priority paired with the request.
        queue.add(request.classifyRequest())

        // A signal is sent only when no request is being handled. After handling a
        // request, the consumer must call signalIfPending to get the next one.
        if (requestInFlight.compareAndSet(false, true)) {
            wakeSignal.onNext(true)
        }
    }

    /**
     * The filter skips signals that arrive after the queue is already drained, so poll never
     * returns null here.
     */
    fun observe(): Observable<PumpAddressedCommand> = Observable.defer {
        // A new consumer has nothing in flight; it takes the head at once if requests are waiting.
        requestInFlight.set(queue.isNotEmpty())
        wakeSignal.startWith(true)
    }.filter { queue.isNotEmpty() }.map { queue.poll() }.map { it.second }

    fun signalIfPending() {
        requestInFlight.set(false)
        if (queue.size > 0 && requestInFlight.compareAndSet(false, true)) {
            wakeSignal.onNext(true)
        }
    }
}
