package app.state

import os.StateStream

class StateStore<ST, EF>(
    state: StateStream<out ST>,
    private val effectsCollector: EffectSink<EF>
) : EffectSink<EF> {

    val state: StateStream<ST> = state as StateStream<ST>

    /**
     * The spread operator forwards each effect as its own vararg, not one nested array.
     */
    override fun emit(vararg effect: EF) = effectsCollector.emit(*effect)
}
