/*
 * Edits UserSessionUiData for the summary screen and maps it back to a DomainUserSession.
 * convertVolumeUnit changes the receiver in place and returns that same object. The date and time
 * setters return copies in which part of startedAtInSeconds is replaced, using the session's
 * utcOffset. withUpdatedSession merges the edited start, durations and picker volumes into the old
 * session.
 */
package app.summary

import app.schedulers.VolumeConverter
import com.welvatec.elviepump.ui.summary.UserSessionUiData
import com.welvatec.elviepump.util.withDate
import com.welvatec.elviepump.util.withTime
import dates.DateTime
import domain.DomainUserSession
import domain.VolumeUnit

fun UserSessionUiData.convertVolumeUnit(newVolumeUnit: VolumeUnit): UserSessionUiData {
    // Returning early here means a second call with the unit that is already set cannot convert
    // the values twice.
    if (volumeUnit == newVolumeUnit) {
        return this
    }
    // Every unit other than ML takes the ounces-to-millilitres branch.
    when (volumeUnit) {
        VolumeUnit.ML -> {
            VolumeConverter.run {
                // Both the picker values and the stored values are recomputed from
                // volumeLeftFromDb and volumeRightFromDb, so any earlier picker value is
                // overwritten. Those stored values are truncated first, so 120.7 ml converts as
                // 120.
                volumeLeftPicker = toFluidOunces(volumeLeftFromDb.toInt())
                volumeRightPicker = toFluidOunces(volumeRightFromDb.toInt())

                volumeLeftFromDb = toFluidOunces(volumeLeftFromDb.toInt())
                volumeRightFromDb = toFluidOunces(volumeRightFromDb.toInt())
            }
        }
        else -> {
            VolumeConverter.run {
                volumeLeftPicker = toMilliliters(volumeLeftFromDb).toDouble()
                volumeRightPicker = toMilliliters(volumeRightFromDb).toDouble()

                volumeLeftFromDb = toMilliliters(volumeLeftFromDb).toDouble()
                volumeRightFromDb = toMilliliters(volumeRightFromDb).toDouble()
            }
        }
    }
    // The unit is updated only after the values have been converted, which keeps the early return
    // above correct.
    volumeUnit = newVolumeUnit
    return this
}

fun UserSessionUiData.withStartDateTime(dateTime: DateTime): UserSessionUiData {
    return copy(
        startedAtInSeconds = startedAtInSeconds.withDate(
            utcOffset,
            dateTime.year,
            dateTime.month,
            dateTime.day)
    )
}

/**
 * Only the time of day inside startedAtInSeconds changes here; no finish field is touched.
 */
fun UserSessionUiData.withEndDateTime(dateTime: DateTime): UserSessionUiData {
    return copy(
        startedAtInSeconds = startedAtInSeconds.withTime(
            utcOffset,
            dateTime.hour,
            dateTime.minute,
            dateTime.second)
    )
}

// Keeps the original session length and stores volumes in both millilitres and the picker unit.
fun UserSessionUiData.withUpdatedSession(oldUserSession: DomainUserSession): DomainUserSession {
    // The old session length is kept. For example, a start of 1000 and a finish of 2800 give 1800,
    // so a new start of 5000 ends at 6800.
    val duration = oldUserSession.finishedAtInSeconds - oldUserSession.startedAtInSeconds
    val startDate = startedAtInSeconds
    val endDate = startDate + duration
    val leftDuration = durationLeft
    val rightDuration = durationRight
    val totalVolumeLeftInMl: Int
    val totalVolumeRightInMl: Int
    val volumeLeft: Double
    val volumeRight: Double

    // In ML the picker values are truncated to whole millilitres and the ounce values are derived
    // from them. Otherwise the picker values are taken as ounces and the millilitres are derived
    // from those.
    if (volumeUnit == VolumeUnit.ML) {
        totalVolumeLeftInMl = volumeLeftPicker.toInt()
        totalVolumeRightInMl = volumeRightPicker.toInt()

        VolumeConverter.run {
            volumeLeft = toFluidOunces(volumeLeftPicker.toInt())
            volumeRight = toFluidOunces(volumeRightPicker.toInt())
        }
    } else {
        VolumeConverter.run {
            totalVolumeLeftInMl = toMilliliters(volumeLeftPicker)
            totalVolumeRightInMl = toMilliliters(volumeRightPicker)
        }
        volumeLeft = volumeLeftPicker
        volumeRight = volumeRightPicker
    }

    return oldUserSession.copy(
        startedAtInSeconds = startDate,
        finishedAtInSeconds = endDate,
        totalVolumeLeftInMl = totalVolumeLeftInMl,
        totalVolumeRightInMl = totalVolumeRightInMl,
        totalVolumeLeftInOz = volumeLeft,
        totalVolumeRightInOz = volumeRight,
        durationLeft = leftDuration,
        durationRight = rightDuration,
        editedByUser = true)
}
