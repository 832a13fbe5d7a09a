/*
 * Keeps one first-in, first-out list per priority in a TreeMap, and poll serves the smallest
 * priority value first; lists are removed once emptied.
 */
package queue

import java.util.LinkedList
import java.util.TreeMap

/** A thread-safe priority queue to handle requests from [PriorityRequestGate] */
class PriorityTaskQueue<T> {
  private val queues = TreeMap<Int, LinkedList<T>>()

  private fun pollWith(selector: LinkedList<T>.() -> T?): T? {
    if (queues.isEmpty()) return null
    val entry = queues.firstEntry() ?: return null
    val queue = entry.value ?: return null
    val value = queue.selector()
    // Dropping the emptied list keeps firstEntry pointing at a priority that still holds requests.
    if (queue.isEmpty()) queues.remove(entry.key)
    return value
  }

  @Synchronized
  fun offer(request: T, priority: Int) {
    if (!queues.containsKey(priority)) queues[priority] = LinkedList()
    queues[priority]?.addLast(request)
  }

  @Synchronized
  fun clear() {
    queues.clear()
  }

  @Synchronized fun poll(): T? = pollWith { pollFirst() }
}
