/*
 * Wraps a Kotlin lambda as an RxJava Function, passing each value straight through.
 */
package app.prinerel

import io.reactivex.functions.Function

class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
