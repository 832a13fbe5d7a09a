/*
 * Partial states for the insights screen: each reduce copies the previous InsightsViewState and
 * replaces a single field, either the loaded insights data or the volume unit.
 */
package insights

import app.injection.InsightsData
import app.mvi.BaseMviPartialState
import domain.VolumeUnit

sealed class InsightsAction : BaseMviPartialState<InsightsViewState> {

    data class InsightsDataPart(val insightsData: InsightsData) : InsightsAction() {
        override fun reduce(previousState: InsightsViewState): InsightsViewState {
            return previousState.copy(insightsData = insightsData)
        }
    }

    class InsightsVolumeUnitUpdatedPart(val volumeUnit: VolumeUnit) : InsightsAction() {
        override fun reduce(previousState: InsightsViewState): InsightsViewState {
            return previousState.copy(volumeUnit = volumeUnit)
        }

        /**
         * Equality compares only volumeUnit, so two updates carrying the same unit are equal
         * regardless of instance, and hashCode uses the same single field to stay consistent with
         * it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InsightsVolumeUnitUpdatedPart) return false

            if (volumeUnit != other.volumeUnit) return false

            return true
        }

        override fun hashCode(): Int {
            return volumeUnit.hashCode()
        }

        override fun toString(): String {
            return "InsightsVolumeUnitUpdatedPart(volumeUnit=${volumeUnit})"
        }
    }
}
