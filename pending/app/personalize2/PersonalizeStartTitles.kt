package app.personalize2

import app.personalize.state.IntensityConfiguration
import app.personalize.state.IntensityType
import app.personalize.state.PumpIntensityItemModel

/**
 * Pairs the model with its own type so several results can build a map keyed by IntensityType.
 */
fun IntensityConfiguration.expressionStartTitle(): Pair<IntensityType, PumpIntensityItemModel> {
    return IntensityType.Expression to PumpIntensityItemModel(
        type = IntensityType.Expression,
        title = "personalize.expression_start_title",
        index = expressionIndex,
        value = expressionRange
    )
}

/**
 * Same shape as expressionStartTitle, using the stimulation index and range.
 */
fun IntensityConfiguration.stimulationStartTitle(): Pair<IntensityType, PumpIntensityItemModel> {
    return IntensityType.Stimulation to PumpIntensityItemModel(
        type = IntensityType.Stimulation,
        title = "personalize.stimulation_start_title",
        index = stimulationIndex,
        value = stimulationRange
    )
}
