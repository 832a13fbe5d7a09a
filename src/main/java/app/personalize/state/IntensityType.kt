package app.personalize.state

import resourceids.Dimens

/**
 * Pairs a Dimens setting id with each intensity and a label used as written.
 */
enum class IntensityType(val settingId: Int, val label: String) {
    Stimulation(Dimens.dimen10, "stimulation intensity"),
    Expression(Dimens.dimen09, "expressionIntensity")
}
