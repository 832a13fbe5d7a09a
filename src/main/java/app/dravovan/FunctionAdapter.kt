package app.dravovan

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin lambda so it can be passed where an RxJava Function is expected.
 */
class FunctionAdapter<T : Any, E : Any>(
    private val function: (T) -> E,
) : Function<T, E> {
    override fun apply(t: T): E = function(t)
}
