/*
 * Transformer for the side-menu state. transform only forwards to reduce, so both return the same
 * new copy; the state passed in is left unchanged, since copy builds a new object.
 */
package app.settings.state

import app.menu.EvviTorState
import app.state.Transformer

data class UpdateSideMenu(
    val evviTor: EvviTorState
) : Transformer<PersonalizationAndPreferencesState> {
    /**
     * Replaces the whole evviTor state; other fields are untouched.
     */
    override fun transform(
        from: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState = reduce(from)

    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(evviTor = evviTor)
}
