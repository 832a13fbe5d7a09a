/*
 * Wraps an (Any) -> Any lambda as an RxJava Function.
 */
package app.pump.commands2

import io.reactivex.functions.Function

class ObjectMapperAdapter(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(input: Any): Any = function.invoke(input)
}
