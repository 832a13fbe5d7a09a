/*
 * A collector that emits one Unit downstream for each received value and drops the value.
 */
package app.extensions

import kotlinx.coroutines.flow.FlowCollector

class IgnoreValuesEmitter<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
