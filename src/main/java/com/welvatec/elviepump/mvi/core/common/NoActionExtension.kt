/*
 * Turns flows into streams of identity transformers, so flows run for their side effects can be
 * merged with state-changing flows without altering state.
 */
package com.welvatec.elviepump.mvi.core.common

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.state.Transformer

/**
 * The argument is ignored, and the flow emits exactly one identity transformer.
 */
internal fun <T : Any> noActionFlow(value: Any?): Flow<Transformer<T>> = flowOf(identityAction())

// Emits nothing; runs the action once the collector is cancelled.
internal fun <T : Any> onCancel(action: () -> Unit): Flow<Transformer<T>> {
    return callbackFlow<Unit> { awaitClose { action() } }.toNoAction()
}

/**
 * Each upstream item becomes one identity transformer, whatever its value.
 */
internal fun <T : Any> Flow<*>.toNoAction(): Flow<Transformer<T>> {
    return map { identityAction<T>() }
}
