/*
 * A Transformer that copies the state with evviTor replaced and leaves the bottom button and
 * sections untouched.
 */
package app.personalize

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(val evviTor: EvviTorState) : Transformer<PersonalizeYourPumpState> {
    override fun transform(oldState: PersonalizeYourPumpState): PersonalizeYourPumpState =
        oldState.copy(evviTor = evviTor)
}
