/*
 * Adapts a Kotlin Boolean lambda to RxJava's Predicate by delegating test.
 */
package app.dravovan

import io.reactivex.functions.Predicate

class FunctionPredicate<T : Any>(private val function: (T) -> Boolean) : Predicate<T> {

    override fun test(t: T): Boolean = function(t)
}
