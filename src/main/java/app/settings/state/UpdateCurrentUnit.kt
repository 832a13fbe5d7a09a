/*
 * Transformer that sets the current unit. The selectedUnitDifferentThanCurrentUnit flag is not
 * recomputed here and keeps its old value until UpdateUnitIndex runs.
 */
package app.settings.state

import app.state.Transformer
import domain.VolumeUnit

data class UpdateCurrentUnit(
    val currentUnit: VolumeUnit
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(state: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState = reduce(state)

    fun reduce(oldState: PersonalizationAndPreferencesState): PersonalizationAndPreferencesState =
        oldState.copy(currentUnit = this.currentUnit)
}
