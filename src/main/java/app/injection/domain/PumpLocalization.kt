/*
 * Turns pump domain enum values into display text by looking up fixed localization keys, and gives
 * the opposite breast side for a side value. Each label function is a when over one enum. All of
 * them except pumpStateLabel list every value with no else branch, so adding an enum value stops
 * them compiling until a key is chosen for it.
 */
package app.injection.domain

import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import localization.Localization

internal fun DomainPumpMode.pumpModeLabel(localization: Localization): String =
    when (this) {
        DomainPumpMode.STIMULATION -> localization.localize("device.device_mode.value_stimulation")
        DomainPumpMode.EXPRESSION -> localization.localize("device.device_mode.value_expression")
    }

/**
 * UNKNOWN has its own key rather than falling back, so every side value yields localized text.
 */
internal fun DomainValnoRo.valnoRoLabel(localization: Localization): String =
    when (this) {
        DomainValnoRo.LEFT -> localization.localize("device.breast_side.value_left")
        DomainValnoRo.RIGHT -> localization.localize("device.breast_side.value_right")
        DomainValnoRo.UNKNOWN -> localization.localize("device.breast_side.value_unknown")
    }

/**
 * The else branch sends any state not listed here, including values added later, to the unknown
 * key instead of failing to compile.
 */
internal fun DomainPumpState.pumpStateLabel(localization: Localization): String =
    when (this) {
        DomainPumpState.OFF_STATE -> localization.localize("device.device_state.value_off")
        DomainPumpState.PRIMED_STATE -> localization.localize("device.device_state.value_primed")
        DomainPumpState.PUMPING_STATE -> localization.localize("device.device_state.value_pumping")
        DomainPumpState.PAUSED_STATE -> localization.localize("device.device_state.value_paused")
        DomainPumpState.BUSY_STATE -> localization.localize("device.device_state.value_busy")
        // This state is not localized; the enum constant's name is returned as the label text.
        DomainPumpState.READY_TO_BOND_STATE -> DomainPumpState.READY_TO_BOND_STATE.name
        else -> localization.localize("device.device_state.value_unknown")
    }

internal fun DomainBottleStatus.bottleStatusLabel(localization: Localization): String =
    when (this) {
        DomainBottleStatus.ABSENT -> localization.localize("device.bottle_state.status.value_absent")
        DomainBottleStatus.EMPTY -> localization.localize("device.bottle_state.status.value_empty")
        DomainBottleStatus.NOT_EMPTY -> localization.localize("device.bottle_state.status.value_not_empty")
        // The key follows the same device.bottle_state.status prefix as the other cases.
        DomainBottleStatus.POTENTIAL_OVERFLOW ->
            localization.localize("device.bottle_state.status.value_potential_overflow")
        DomainBottleStatus.FULL -> localization.localize("device.bottle_state.status.value_full")
        DomainBottleStatus.UNKNOWN -> localization.localize("device.bottle_state.status.value_unknown")
    }

/**
 * LEFT and RIGHT swap, and UNKNOWN maps to LEFT, so the result is never UNKNOWN.
 */
internal fun DomainValnoRo.oppositeSide(): DomainValnoRo =
    when (this) {
        DomainValnoRo.LEFT -> DomainValnoRo.RIGHT
        DomainValnoRo.RIGHT -> DomainValnoRo.LEFT
        DomainValnoRo.UNKNOWN -> DomainValnoRo.LEFT
    }
