/*
 * Base for responses sorted by priority, lowest value first, with a validity flag.
 */
package pump.response3

abstract class PrioritizedResponse : Comparable<PrioritizedResponse> {

    override fun compareTo(other: PrioritizedResponse) = priority.compareTo(other.priority)

    abstract val priority: Int
    abstract val isValid: Boolean
}
