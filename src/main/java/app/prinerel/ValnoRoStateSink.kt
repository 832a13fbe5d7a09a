package app.prinerel

/**
 * Receives controller actions. T limits which ValnoRoEvent subtypes this sink accepts.
 */
interface ValnoRoStateSink<T : ValnoRoEvent> {
    fun applyState(event: T)
}
