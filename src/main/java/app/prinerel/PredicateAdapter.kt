/*
 * Wraps a Boolean-returning Kotlin lambda as an RxJava Predicate for filtering.
 */
package app.prinerel

import io.reactivex.functions.Predicate

class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function(t)
    }
}
