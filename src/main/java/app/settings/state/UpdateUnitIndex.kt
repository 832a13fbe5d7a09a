/*
 * Transformer that stores a new selected unit index and flags whether the unit at that index
 * differs from the current unit.
 */
package app.settings.state

import app.state.Transformer

data class UpdateUnitIndex(
    val newUnitIndex: Int
) : Transformer<PersonalizationAndPreferencesState> {
    override fun transform(
        from: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState = reduce(from)

    /**
     * The index must lie within availableUnits or the lookup throws. With units [X, Y] and current
     * Y, index 0 sets the flag to true and index 1 sets it to false.
     */
    fun reduce(
        oldState: PersonalizationAndPreferencesState
    ): PersonalizationAndPreferencesState =
        oldState.copy(
            selectedUnitIndex = this.newUnitIndex,
            selectedUnitDifferentThanCurrentUnit =
                oldState.availableUnits[newUnitIndex] != oldState.currentUnit
        )
}
