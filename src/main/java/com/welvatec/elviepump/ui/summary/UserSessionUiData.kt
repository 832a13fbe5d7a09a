/*
 * Holds one session's start time, offset, per-side durations and volumes, with the picker volumes
 * and the database volumes kept apart in mutable fields.
 */
package com.welvatec.elviepump.ui.summary

import domain.VolumeUnit

data class UserSessionUiData(
    val userSessionId: String,
    val startedAtInSeconds: Long,
    val utcOffset: String,
    var volumeLeftPicker: Double,
    var volumeRightPicker: Double,
    var volumeLeftFromDb: Double,
    var volumeRightFromDb: Double,
    var volumeUnit: VolumeUnit,
    val durationLeft: Int = 0,
    val durationRight: Int = 0,
    val isPuma: Boolean = false
) {
    companion object {

        /**
         * Placeholder with id "-1", ounces as the unit and every number zero.
         */
        val EMPTY = UserSessionUiData("-1", 0L, "", 0.0, 0.0, 0.0, 0.0, VolumeUnit.OZ, 0, 0, false)
    }
}
