/*
 * Holds one intensity control: its type, description, starting selection index and allowed value
 * range.
 */
package app.personalize.state


data class PumpIntensityItemModel(
    val type: IntensityType,
    val descriptionRes: String,
    val initialSelectionIndex: Int,
    val valueRange: IntRange,
)
