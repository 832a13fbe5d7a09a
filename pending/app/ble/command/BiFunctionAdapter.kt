package app.ble.command

import io.reactivex.functions.BiFunction

/**
 * Adapts a Kotlin function to BiFunction; arguments and result pass through unchanged.
 */
class BiFunctionAdapter(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {

    override fun apply(response: Any?, other: Any?): Any? = function(response, other)
}
