/*
 * Defines every event the summary screen's state can react to, each as a subtype with a pure
 * reduce step that turns the previous SummaryViewState into the next one by copying it. The view
 * model produces these actions as streams, for example Loading followed by
 * UserSessionRetrievedState. The reducer applies each one in turn to the state it currently holds.
 * Picker visibility, progress, errors, picker volumes and the stored-volume baseline all live in
 * that one shared state object, so the order in which actions arrive decides what the screen
 * shows.
 */
package com.welvatec.elviepump.ui.summary

import app.summary.SummaryViewState
import app.summary.convertVolumeUnit
import app.summary.withEndDateTime
import app.summary.withStartDateTime
import dates.DateTime
import domain.VolumeUnit
import milk.volume.UiMIlkVolume

sealed class SummaryAction {
    abstract fun reduce(previousState: SummaryViewState): SummaryViewState

    /**
     * Closes both pickers and leaves inProgress and the loaded data untouched. Cleared below does
     * exactly the same.
     */
    object Initial : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                showDatePicker = false,
                showTimePicker = false
            )
    }

    /**
     * Only sets the flag. It is cleared again by UserSessionRetrievedState or by either error
     * action.
     */
    object Loading : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(inProgress = true)
    }

    object Cleared : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                showDatePicker = false,
                showTimePicker = false
            )
    }

    data class DatePickerShow(val locales: String) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                showDatePicker = true,
                showTimePicker = false,
                locales = locales
            )
    }

    /**
     * Step one of a date-then-time flow: the date goes into the session's start time and the time
     * picker opens next. If no session is loaded yet, the previous state comes back unchanged, so
     * the date picker stays open.
     */
    data class DatePickerUpdate(val dateTime: DateTime) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.userSessionData?.let {
                previousState.copy(
                    showDatePicker = false,
                    showTimePicker = true,
                    userSessionData = it.withStartDateTime(dateTime)
                )
            } ?: previousState
    }

    /**
     * Completes the flow by passing the picked value through withEndDateTime and closing both
     * pickers. With no session loaded, nothing changes.
     */
    data class TimePickerUpdate(val dateTime: DateTime) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.userSessionData?.let {
                previousState.copy(
                    showDatePicker = false,
                    showTimePicker = false,
                    userSessionData = it.withEndDateTime(dateTime)
                )
            } ?: previousState
    }

    /**
     * The edited flag is taken from the payload as it is, so it can also turn an earlier true back
     * to false.
     */
    data class LeftVolumeUpdate(val uiMIlkVolume: UiMIlkVolume) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                leftPickerVolume = uiMIlkVolume.milkVolume.currentVolume,
                edited = uiMIlkVolume.edited
            )
    }

    data class RightVolumeUpdate(val uiMIlkVolume: UiMIlkVolume) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                rightPickerVolume = uiMIlkVolume.milkVolume.currentVolume,
                edited = uiMIlkVolume.edited
            )
    }

    data class DeletingUserSessionError(val throwable: Throwable) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                inProgress = false,
                error = throwable
            )
    }

    data class RetrievingUserSessionError(val throwable: Throwable) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                inProgress = false,
                error = throwable
            )
    }

    /**
     * Swaps the two sides. The durations are swapped inside the session data, and the picker
     * volumes are swapped from the arguments. For example, leftVolume 50 and rightVolume 80 give a
     * left picker of 80 and a right picker of 50. The volumes stored inside userSessionData are
     * not swapped here.
     */
    data class VolumeSwitched(val leftVolume: Double, val rightVolume: Double) : SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                userSessionData = previousState.userSessionData?.copy(
                    durationLeft = previousState.userSessionData.durationRight,
                    durationRight = previousState.userSessionData.durationLeft
                ),
                leftPickerVolume = rightVolume,
                rightPickerVolume = leftVolume
            )
    }

    data class VolumeUnitUpdated(val volumeUnit: VolumeUnit) : SummaryAction() {
        /**
         * With no session loaded, converted is null, so both picker volumes and both stored
         * volumes become null while the unit still changes. Edited is reset to false in every
         * case.
         */
        override fun reduce(previousState: SummaryViewState): SummaryViewState {
            val converted = previousState.userSessionData?.convertVolumeUnit(volumeUnit)
            return previousState.copy(
                userSessionData = converted,
                leftPickerVolume = converted?.volumeLeftPicker,
                rightPickerVolume = converted?.volumeRightPicker,
                unit = volumeUnit,
                leftVolumeFromDb = converted?.volumeLeftFromDb,
                rightVolumeFromDb = converted?.volumeRightFromDb,
                edited = false
            )
        }
    }

    /**
     * The stored-volume fields copy the picker values so that they act as the untouched baseline,
     * which later picker edits can be compared against. Loading ends here.
     */
    data class UserSessionRetrievedState(val userSessionData: UserSessionUiData) :
        SummaryAction() {
        override fun reduce(previousState: SummaryViewState) =
            previousState.copy(
                userSessionData = userSessionData,
                leftPickerVolume = userSessionData.volumeLeftPicker,
                rightPickerVolume = userSessionData.volumeRightPicker,
                inProgress = false,
                unit = userSessionData.volumeUnit,
                leftVolumeFromDb = userSessionData.volumeLeftPicker,
                rightVolumeFromDb = userSessionData.volumeRightPicker,
                edited = false,
                isPumaSession = userSessionData.isPuma
            )
    }

}
