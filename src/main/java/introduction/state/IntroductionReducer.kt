/*
 * Reducers that each build a new IntroductionState via copy and replace one field: the side-menu
 * state or the header title key.
 */
package introduction.state

import app.menu.EvviTorState
import app.state.Transformer

sealed class IntroductionReducer: Transformer<IntroductionState> {

    data class UpdateSideMenu(private val evviTor: EvviTorState) : IntroductionReducer() {

        /**
         * Leaves headerTitleRes as it was, and the old state object is not mutated.
         */
        override fun transform(oldState: IntroductionState): IntroductionState =
            oldState.copy(evviTor = evviTor)
    }

    data class SetHeaderTitle(private val headerTitleRes: String) : IntroductionReducer() {
        override fun transform(oldState: IntroductionState): IntroductionState =
            oldState.copy(headerTitleRes = headerTitleRes)
    }
}
