/*
 * Mutable parcelable record of one day's start time, offset, volume in mL and oz, and maxMl, with
 * every field zero by default.
 */
package app.pump.storage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryDayItem(
    var startDateInSeconds: Long = 0,
    var rawOffsetInMillis: Int = 0,
    var dayVolumeInMl: Int = 0,
    var dayVolumeInOz: Double = 0.0,
    var maxMl: Int = 0
) : Parcelable
