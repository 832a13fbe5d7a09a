package app.dravovan

import lq.q_2

/**
 * Wraps a Kotlin lambda so it can be passed where q_2 is expected.
 */
class PredicateAdapter<T : Any?>(
    private val function: (T) -> Boolean
) : q_2<T> {
    override fun test(t: T): Boolean = function(t)
}
