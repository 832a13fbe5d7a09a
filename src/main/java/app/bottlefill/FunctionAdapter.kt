package app.bottlefill

import io.reactivex.functions.Function

/**
 * An adapter class that converts a function that takes and returns Any objects into a
 * [Function].
 *
 * @param function the function to be adapted.
 * @property function the adapted function.
 */
class FunctionAdapter(private val function: (Any) -> Any) : Function<Any, Any> {
    /**
     * Calls the function on every apply; its exceptions propagate to the Rx caller.
     */
    override fun apply(t: Any): Any {
        return function(t)
    }
}
