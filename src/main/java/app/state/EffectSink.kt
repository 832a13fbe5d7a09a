/*
 * Functional interface that emits any number of effects, including none, in one call.
 */
package app.state

fun interface EffectSink<T> {
    fun emit(vararg effects: T)
}
