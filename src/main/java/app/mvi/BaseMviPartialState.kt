package app.mvi

/**
 * Reduce the current presenter view state.
 */
interface BaseMviPartialState<V : BaseMviViewState> {

    /**
     * Reduce the current view state with the given action.
     */
    fun reduce(viewState: V): V
}
