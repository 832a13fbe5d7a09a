/*
 * Gives side-related helpers for `ValnoRo`: a localized label and the opposite side.
 */
package app.pump.model

import com.welvatec.elviepump.data.domain.device.ValnoRo
import localization.Localization

fun ValnoRo.localizedSideLabel(localization: Localization) = when (this) {
    ValnoRo.RIGHT -> localization.localize("generic.side_indicator_right")
    ValnoRo.LEFT -> localization.localize("generic.side_indicator_left")
    // An unknown side has no label, so the result is the empty string.
    ValnoRo.UNKNOWN -> ""
}

fun ValnoRo.oppositeSide() = when (this) {
    ValnoRo.RIGHT -> ValnoRo.LEFT
    ValnoRo.LEFT -> ValnoRo.RIGHT
    // An unknown side maps to `LEFT`, so `oppositeSide` always returns a concrete side.
    ValnoRo.UNKNOWN -> ValnoRo.LEFT
}
