/*
 * Holds one user session: timestamps in seconds, per-side volumes in ml and oz, per-side durations
 * and linked pump session ids. It passes between Android components as a Parcelable. Side-based
 * getters pick the left or right field, and computed properties combine the two sides.
 * writeToParcel and CREATOR must keep the same field order, because the parcel carries no field
 * names.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class DomainUserSession(
    val id: String = "",
    val startedAtInSeconds: Long = 0,
    val finishedAtInSeconds: Long = 0,
    val updatedAtInSeconds: Long = 0,
    val syncedAtInSeconds: Long = 0,
    val deletedAtInSeconds: Long = 0,
    val utcOffset: String = "+00:00",
    val rawOffsetInMillis: Int = 0,
    val totalVolumeLeftInMl: Int = 0,
    val totalVolumeRightInMl: Int = 0,
    val totalVolumeLeftInOz: Double = 0.0,
    val totalVolumeRightInOz: Double = 0.0,
    val durationLeft: Int = 0,
    val durationRight: Int = 0,
    val userId: Int = 1,
    val isRemovedByUser: Boolean = false,
    val pumaPumpSessionIds: List<String> = emptyList(),
    val limaPumpSessionIds: List<String> = emptyList(),
    val editedByUser: Boolean? = null
) : Parcelable {
    /**
     * Maps each Side onto its per-side field, and getDuration does the same for durations. The
     * when is exhaustive, so adding a Side value requires a branch here.
     */
    fun getVolumeInMl(side: Side): Int = when (side) {
        Side.LEFT -> totalVolumeLeftInMl
        Side.RIGHT -> totalVolumeRightInMl
    }

    fun getDuration(side: Side): Int = when (side) {
        Side.LEFT -> durationLeft
        Side.RIGHT -> durationRight
    }


    val totalVolumeInOz: Double get() = totalVolumeLeftInOz + totalVolumeRightInOz
    val durationInSeconds: Long get() = finishedAtInSeconds - startedAtInSeconds
    /**
     * Integer division truncates the half-span: started 100 and finished 161 gives 100 + 61 / 2 =
     * 130.
     */
    val midpointInSeconds: Long get() = startedAtInSeconds + (finishedAtInSeconds - startedAtInSeconds) / 2L
    val totalVolumeInMl: Int get() = totalVolumeLeftInMl + totalVolumeRightInMl

    override fun describeContents() = 0
    /**
     * Writes fields in declaration order, and createFromParcel reads them back by position.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeLong(startedAtInSeconds)
            writeLong(finishedAtInSeconds)
            writeLong(updatedAtInSeconds)
            writeLong(syncedAtInSeconds)
            writeLong(deletedAtInSeconds)
            writeString(utcOffset)
            writeInt(rawOffsetInMillis)
            writeInt(totalVolumeLeftInMl)
            writeInt(totalVolumeRightInMl)
            writeDouble(totalVolumeLeftInOz)
            writeDouble(totalVolumeRightInOz)
            writeInt(durationLeft)
            writeInt(durationRight)
            writeInt(userId)
            // Booleans go out as 1 or 0 and are read back as true for any nonzero value.
            writeInt(if (isRemovedByUser) 1 else 0)
            // Both id lists are written as string lists; a null list on read becomes an empty
            // list.
            writeStringList(pumaPumpSessionIds)
            writeStringList(limaPumpSessionIds)
            // A null flag is written alone; otherwise a presence marker precedes the value
            if (editedByUser == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (editedByUser) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DomainUserSession> {
            // Reads in the same order as writeToParcel, and null strings fall back to the
            // constructor's defaults. For editedByUser, a 0 marker yields null without reading
            // further, while a marker of 1 followed by 0 yields false.
            override fun createFromParcel(parcel: Parcel) = DomainUserSession(
                id = parcel.readString() ?: "",
                startedAtInSeconds = parcel.readLong(),
                finishedAtInSeconds = parcel.readLong(),
                updatedAtInSeconds = parcel.readLong(),
                syncedAtInSeconds = parcel.readLong(),
                deletedAtInSeconds = parcel.readLong(),
                utcOffset = parcel.readString() ?: "+00:00",
                rawOffsetInMillis = parcel.readInt(),
                totalVolumeLeftInMl = parcel.readInt(),
                totalVolumeRightInMl = parcel.readInt(),
                totalVolumeLeftInOz = parcel.readDouble(),
                totalVolumeRightInOz = parcel.readDouble(),
                durationLeft = parcel.readInt(),
                durationRight = parcel.readInt(),
                userId = parcel.readInt(),
                isRemovedByUser = parcel.readInt() != 0,
                pumaPumpSessionIds = parcel.createStringArrayList() ?: emptyList(),
                limaPumpSessionIds = parcel.createStringArrayList() ?: emptyList(),
                editedByUser = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )

            override fun newArray(size: Int) = arrayOfNulls<DomainUserSession>(size)
        }
    }
}
