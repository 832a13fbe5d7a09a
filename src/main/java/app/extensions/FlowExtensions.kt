/*
 * Maps every upstream value to Unit through IgnoreValuesEmitter, keeping emission timing and
 * completion.
 */
package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.ignoreValues(): Flow<Unit> = object : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        this@ignoreValues.collect(IgnoreValuesEmitter(collector))
    }
}
