package app.summary

import com.welvatec.elviepump.ui.summary.UserSessionUiData
import domain.VolumeUnit

/**
 * Holds the summary screen's state, with defaults of no pickers shown, no session data,
 * millilitres and "en". Because a data class copy is shallow, every copy shares the same mutable
 * userSessionData.
 */
data class SummaryViewState(
    val showDatePicker: Boolean = false,
    val showTimePicker: Boolean = false,
    val userSessionData: UserSessionUiData? = null,
    val leftPickerVolume: Double? = null,
    val rightPickerVolume: Double? = null,
    val inProgress: Boolean = false,
    val error: Throwable? = null,
    val unit: VolumeUnit = VolumeUnit.ML,
    val leftVolumeFromDb: Double? = null,
    val rightVolumeFromDb: Double? = null,
    val edited: Boolean = false,
    val locales: String = "en",
    val isPumaSession: Boolean = false
)
