package com.welvatec.elviepump.mvi.core.common

import app.state.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import mvi.flow.consume

/**
 * Connects a store to a component without a view lifecycle (e.g. a service): state, effects and
 * events are handled in scope until it is cancelled.
 */
fun <EV, ST, EF> bind(
    scope: CoroutineScope,
    processor: () -> Store<EV, ST, EF>,
    events: () -> List<Flow<EV>> = { listOf() },
    onState: (ST) -> Unit = {},
    onEffect: (EF) -> Unit = {}
) = scope.consume(
    processor(),
    viewEvents = events(),
    render = onState,
    trigger = onEffect
)
