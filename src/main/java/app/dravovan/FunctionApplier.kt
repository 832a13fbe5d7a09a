/*
 * Adapts a Kotlin lambda to RxJava's Function by delegating apply.
 */
package app.dravovan

import io.reactivex.functions.Function

class FunctionApplier<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {

    override fun apply(t: T): R = function.invoke(t)
}
