package com.welvatec.elviepump.mvi.core.common

import app.mvi.internal.FlowProcessor
import app.state.StateStore
import app.state.Store
import app.state.Transformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A store that lives in this scope: initialAction's transformers run once at creation, reducer's
 * for each dispatched event.
 */
fun <EV, ST, PA : Transformer<ST>, EF> CoroutineScope.createStore(
    initial: ST,
    initialAction: suspend StateStore<ST, EF>.() -> Flow<PA> = { emptyFlow() },
    reducer: suspend StateStore<ST, EF>.(EV) -> Flow<PA> = { emptyFlow() }
): Store<EV, ST, EF> = FlowProcessor(this, initial, initialAction, reducer)
