/*
 * Groups intensity items under a title, keyed by type so each type appears at most once.
 */
package app.personalize.state

data class PumpIntensitySectionModel(
    val titleRes: String,
    val items: Map<IntensityType, PumpIntensityItemModel>,
)
