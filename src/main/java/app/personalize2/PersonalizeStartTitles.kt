/*
 * Builds the starting slider entries for the expression and stimulation intensities from an
 * IntensityConfiguration, returning each one as a Pair keyed by its IntensityType.
 */
package app.personalize2

import app.personalize.state.IntensityConfiguration
import app.personalize.state.IntensityType
import app.personalize.state.PumpIntensityItemModel

/**
 * The Pair's key and the model's type are the same value, and the start index and range come
 * straight from the configuration's expression fields; the stimulation variant below mirrors this.
 */
fun IntensityConfiguration.expressionStartTitle(): Pair<IntensityType, PumpIntensityItemModel> {
    return IntensityType.Expression to PumpIntensityItemModel(
        type = IntensityType.Expression,
        descriptionRes = "personalize.expression_start_title",
        initialSelectionIndex = expressionIndex,
        valueRange = expressionRange
    )
}

fun IntensityConfiguration.stimulationStartTitle(): Pair<IntensityType, PumpIntensityItemModel> {
    return IntensityType.Stimulation to PumpIntensityItemModel(
        type = IntensityType.Stimulation,
        descriptionRes = "personalize.stimulation_start_title",
        initialSelectionIndex = stimulationIndex,
        valueRange = stimulationRange
    )
}
