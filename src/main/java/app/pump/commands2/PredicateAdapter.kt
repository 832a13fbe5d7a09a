/*
 * Wraps a lambda as an RxJava Predicate; a non-Boolean result throws ClassCastException.
 */
package app.pump.commands2

import io.reactivex.functions.Predicate

class PredicateAdapter(private val function: (Any) -> Any) : Predicate<Any> {
    override fun test(input: Any): Boolean = function.invoke(input) as Boolean
}
