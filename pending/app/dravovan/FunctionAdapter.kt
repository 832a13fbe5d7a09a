package app.dravovan

import lq.o_2

/**
 * Wraps a Kotlin lambda so it can be passed where o_2 is expected.
 */
class FunctionAdapter<T, E>(
    private val function: (T) -> E,
) : o_2<T, E> {
    override fun apply(t: T): E = function(t)
}
