/*
 * A Transformer that returns a copy of the old state with only bottomButtonState replaced and
 * every other field carried over unchanged.
 */
package app.personalize

import app.personalize.state.BottomButtonState
import app.state.Transformer

data class UpdateBottomButtonState(val bottomButtonState: BottomButtonState) : Transformer<PersonalizeYourPumpState> {

    override fun transform(oldState: PersonalizeYourPumpState): PersonalizeYourPumpState =
            oldState.copy(bottomButtonState = bottomButtonState)
}
