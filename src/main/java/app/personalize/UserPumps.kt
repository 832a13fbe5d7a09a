/*
 * A Transformer that replaces the whole sections list in a copy of the state, so an empty list
 * clears it.
 */
package app.personalize

import app.state.Transformer

data class UserPumps(val sections: List<PumpSectionModel>) : Transformer<PersonalizeYourPumpState> {
    override fun transform(oldState: PersonalizeYourPumpState): PersonalizeYourPumpState =
            oldState.copy(sections = sections)
}
