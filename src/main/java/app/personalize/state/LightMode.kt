package app.personalize.state

import resourceids.Dimens

/**
 * Labels here are resource keys, unlike the plain labels in IntensityType.
 */
enum class LightMode(val settingId: Int, val label: String) {
    Dimmed(Dimens.dimen02, "personalize.light_dimmed"),
    Normal(Dimens.dimen01, "personalize.light_normal")
}
