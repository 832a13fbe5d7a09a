/*
 * A reducer that replaces the guides state as a whole and leaves every other HomeState field as it
 * was.
 */
package app.home2

import app.guides.GuidesState
import app.state.Transformer

data class ChangeGuides(
    private val guides: GuidesState
) : Transformer<HomeState> {
    override fun transform(oldState: HomeState): HomeState {
        return oldState.copy(
            guidesState = guides
        )
    }
}
