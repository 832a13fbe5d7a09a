/*
 * Parcelable value holding two flags and a y position. The flags are written as the ints 1 or 0,
 * followed by yPos, and the creator reads the three ints back in that order.
 */
package session.model

import android.os.Parcel
import android.os.Parcelable

data class SessionDetailsData(
    val showSessionDetails: Boolean = false,
    val isFirstItem: Boolean = false,
    val yPos: Int = 0
) :
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionDetailsData> = SessionDetailsDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showSessionDetails) 1 else 0)
        dest.writeInt(if (isFirstItem) 1 else 0)
        dest.writeInt(yPos)
    }

    class SessionDetailsDataCreator : Parcelable.Creator<SessionDetailsData> {
        override fun createFromParcel(source: Parcel): SessionDetailsData {
            // Any nonzero int decodes to true, so the ints (1, 0, 120) rebuild
            // showSessionDetails=true, isFirstItem=false and yPos=120.
            return SessionDetailsData(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SessionDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
