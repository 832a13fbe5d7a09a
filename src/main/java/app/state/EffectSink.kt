package app.state

/**
 * Receives effects; one emit call may carry any number of them, including none.
 */
interface EffectSink<T> {
    fun emit(vararg effects: T)
}
