package queue

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import scheduling.Priority

/**
 * A queue thread-safe manager to determine the priority of a group of UUID requests.
 */
class PriorityRequestGate {
  /**
   * While the subject holds this value, the gate is free.
   */
  private val sessionId = UUID.randomUUID()
  private val idSubject: BehaviorSubject<UUID> = BehaviorSubject.createDefault(sessionId)
  private val cancelSubject = PublishSubject.create<Unit>()
  private val queue = PriorityTaskQueue<UUID>()

  private val lock = Object()

  /**
   * Request for a gate with a given priority.
   *
   * @param priority priority of the gate being claimed.
   */
  fun requestWithPriority(priority: Priority): Single<UUID> {
    synchronized(lock) {
      val id = UUID.randomUUID()
      // A free gate goes straight to the new id; otherwise the id waits by priority.
      if (idSubject.value == sessionId) {
        idSubject.onNext(id)
      } else {
        queue.offer(id, priority.getValue())
      }
      // BehaviorSubject replays its current value, so an id granted above succeeds on
      // subscription. Reset cuts only the Singles already subscribed, and they fail with no
      // element.
      return idSubject.filter { it == id }.takeUntil(cancelSubject).firstOrError()
    }
  }

  /** Reset the given queue of UUIDs. */
  fun reset() {
    // Clear the queue first, then free the gate, then cancel the waiters, all under the lock.
    synchronized(lock) {
      queue.clear()
      idSubject.onNext(sessionId)
      cancelSubject.onNext(Unit)
    }
  }

  /** Resume the next gated request. */
  fun resumeNext() {
    synchronized(lock) {
      val nextRequest: UUID? = queue.poll()
      // The lowest priority value resumes first; an empty queue frees the gate.
      nextRequest?.let { idSubject.onNext(it) } ?: idSubject.onNext(sessionId)
    }
  }
}
