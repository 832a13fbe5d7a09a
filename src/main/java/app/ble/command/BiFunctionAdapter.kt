/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction by delegating apply to it.
 */
package app.ble.command

import io.reactivex.functions.BiFunction

class BiFunctionAdapter<A : Any, B : Any, R : Any>(private val function: (A, B) -> R) : BiFunction<A, B, R> {

    override fun apply(response: A, other: B): R = function(response, other)
}
