/*
 * Pairs a state flow, re-typed by an unchecked cast, with a sink that passes every effect on to
 * effectsCollector.
 */
package app.state

import kotlinx.coroutines.flow.StateFlow

class StateStore<ST, EF>(
    state: StateFlow<out ST>,
    private val effectsCollector: EffectSink<EF>
) : EffectSink<EF> {

    val state: StateFlow<ST> = state as StateFlow<ST>

    override fun emit(vararg effect: EF) = effectsCollector.emit(*effect)
}
