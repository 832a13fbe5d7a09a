/*
 * Maps each volume unit to its localized label through the generic units string ids.
 */
package localization

import domain.VolumeUnit

fun VolumeUnit.localizeUnit(localization: Localization): String = when (this) {
    VolumeUnit.ML -> localization.localize("generic.units.milliliters")
    VolumeUnit.OZ -> localization.localize("generic.units.ounces")
}
