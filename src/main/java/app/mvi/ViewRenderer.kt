package app.mvi

/**
 * Renders a new view state.
 */
interface ViewRenderer<V : BaseMviViewState> {

    /**
     * Render the new view state.
     */
    fun render(viewState: V)
}
