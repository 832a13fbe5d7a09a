/*
 * Transformer that replaces the list of available volume units. UpdateUnitIndex indexes into this
 * list, so the list must be set before any index is chosen.
 */
package app.settings.state

import app.state.Transformer
import domain.VolumeUnit

data class SetAvailableUnits(val units: List<VolumeUnit>) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(oldState: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState =
        oldState.copy(availableUnits = this.units)
}
