/*
 * Keeps a state flow and an effect stream, driving both from coroutines launched in the given
 * scope. At construction the prepare flow, and on each dispatch the onEvent flow for every event,
 * yield transformers that are passed to reduce on the state flow. Each handler gets a new
 * StateStore over the state and the effect sink.
 */
package app.mvi.internal

import app.state.EffectSink
import app.state.StateStore
import app.state.Store
import app.state.Transformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mvi.flow.reduce

internal class FlowProcessor<EV, ST, PA : Transformer<ST>, EF>(
    private val scope: CoroutineScope,
    initialState: ST,
    prepare: suspend StateStore<ST, EF>.() -> Flow<PA>,
    private val onEvent: suspend StateStore<ST, EF>.(EV) -> Flow<PA>,
) :  Store<EV, ST, EF> {
    private val mutableEffects = MutableSharedFlow<EF>()
    private val stateFlow = MutableStateFlow(initialState)
    private val pendingEffects = ArrayList<EF>()

    // Effects sent while nobody collects them are held back until a subscriber appears.
    private val effectsCollector = EffectSink<EF> { effect ->
        scope.launch {
            effect.forEach {
                // Emitting with no subscriber would lose the effect, because this shared flow has
                // no replay or buffer.
                if (mutableEffects.subscriptionCount.value != 0) {
                    mutableEffects.emit(it)
                } else {
                    pendingEffects.add(it)
                }
            }
        }
    }

    private fun createContext() = StateStore(state, effectsCollector)

    override val effects: Flow<EF>
        get() = mutableEffects

    override val state: StateFlow<ST>
        get() = stateFlow

    override fun dispatch(vararg event: EV) {
        scope.launch {
            // Events from one call run in order, because each event's flow is collected to the end
            // before the next one starts.
            event.forEach { ev ->
                onEvent(createContext(), ev).collect { stateFlow.reduce<Transformer<ST>, ST>(it) }
            }
        }
    }

    init {
        // Flushes the held-back effects as soon as a subscriber is present.
        scope.launch {
            // This runs each time the subscriber count changes. At zero it does nothing, so queued
            // effects wait for a subscriber.
            mutableEffects.subscriptionCount.collect {
                if (it != 0) {
                    while (pendingEffects.isNotEmpty()) {
                        // removeFirst sends the effects in the order they were queued.
                        mutableEffects.emit(pendingEffects.removeFirst())
                    }
                }
            }
        }

        scope.launch {
            prepare(createContext()).collect { stateFlow.reduce<Transformer<ST>, ST>(it) }
        }
    }
}
