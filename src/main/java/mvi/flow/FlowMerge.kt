/*
 * Merges flows into one that collects them all concurrently.
 */
package mvi.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenMerge

fun <EV> List<Flow<EV>>.merge(): Flow<EV> = when {
    // flattenMerge rejects a concurrency of zero.
    isEmpty() -> emptyFlow()
    else -> this.asFlow().flattenMerge(size)
}
