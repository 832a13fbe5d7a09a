/*
 * Binds a Store to a view by launching three independent coroutines in the caller's scope. They
 * render each state, pass each effect to a trigger, and dispatch the merged view events.
 * Cancelling the scope stops all three.
 */
package mvi.flow

import app.state.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <EV, ST, EF> CoroutineScope.consume(
    processor: Store<EV, ST, EF>,
    viewEvents: List<Flow<EV>>,
    render: (ST) -> Unit,
    trigger: (EF) -> Unit
) {
    launch { processor.collectState(render) }
    launch { processor.collectEffects(trigger) }
    launch { processor.dispatchViewEvents(viewEvents) }
}

suspend fun <EV, ST, EF> Store<EV, ST, EF>.collectEffects(trigger: (EF) -> Unit): Unit =
    effects.collect { effect -> trigger(effect) }

/**
 * Because it returns Nothing, this only ends by cancellation or exception.
 */
suspend fun <EV, ST, EF> Store<EV, ST, EF>.collectState(render: (ST) -> Unit): Nothing =
    state.collect { viewState -> render(viewState) }

suspend fun <EV, ST, EF> Store<EV, ST, EF>.dispatchViewEvents(viewEvents: List<Flow<EV>>): Unit =
    viewEvents.merge().collect { viewEvent -> dispatch(viewEvent) }
