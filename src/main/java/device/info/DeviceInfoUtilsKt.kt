/*
 * Maps pump session states to dialog types for the reset and update configuration flows. Also adds
 * label-building functions to the state's entries.
 */
package device.info

import app.personalize.state.PersonaliseDialogType
import app.pump.PumpSessionState
import localization.Localization

/**
 * Idle and Unavailable give null, so the reset flow clears the dialog in both of those states.
 */
val PumpSessionState.dialogArguments: PersonaliseDialogType?
	get() = when (this) {
		PumpSessionState.Idle -> null
		PumpSessionState.Confirmation -> PersonaliseDialogType.RESET_CONFIGURATION_CONFIRM
		PumpSessionState.InProgress -> PersonaliseDialogType.RESET_CONFIGURATION_PROGRESS
		PumpSessionState.Success -> PersonaliseDialogType.RESET_CONFIGURATION_SUCCESS
		PumpSessionState.Fail -> PersonaliseDialogType.RESET_CONFIGURATION_FAIL
		PumpSessionState.Unavailable -> null
	}

/**
 * Unlike the reset mapping, Unavailable has its own dialog here, and only Idle gives null.
 */
val PumpSessionState.updateDialogArguments: PersonaliseDialogType?
	get() = when (this) {
		PumpSessionState.Idle -> null
		PumpSessionState.Confirmation -> PersonaliseDialogType.UPDATE_CONFIGURATION_CONFIRM
		PumpSessionState.InProgress -> PersonaliseDialogType.UPDATE_CONFIGURATION_PROGRESS
		PumpSessionState.Success -> PersonaliseDialogType.UPDATE_CONFIGURATION_SUCCESS
		PumpSessionState.Fail -> PersonaliseDialogType.UPDATE_CONFIGURATION_FAIL
		PumpSessionState.Unavailable -> PersonaliseDialogType.UPDATE_CONFIGURATION_UNAVAILABLE
	}

fun DradaVioState.withField(
	field: DeviceInfoKey,
	getValue: (Localization) -> String,
): DradaVioState {
	// Returns a new copy with the pair added and leaves the receiver unchanged.
	return copy(entries = entries + (field to getValue))
}

fun DradaVioState.withFields(
	vararg fields: Pair<DeviceInfoKey, (Localization) -> String>
): DradaVioState {
	// Adds all the pairs in argument order with a single copy, rather than one copy per field.
	return copy(entries = entries + fields)
}
