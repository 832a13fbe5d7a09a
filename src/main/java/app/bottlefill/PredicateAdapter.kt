package app.bottlefill

import io.reactivex.functions.Predicate

/**
 * Adapts a function whose result is a [Boolean] into a [Predicate].
 */
class PredicateAdapter(
    private val function: (Any) -> Any,
) : Predicate<Any> {
    /**
     * The function must return a Boolean; any other result throws ClassCastException.
     */
    override fun test(t: Any): Boolean {
        return function(t) as Boolean
    }
}
