package app.dravovan

import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin lambda so it can be passed where an RxJava Predicate is expected.
 */
class PredicateAdapter<T : Any>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
