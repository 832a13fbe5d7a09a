/*
 * Wraps a session length in whole seconds so it can pass between Android components as a
 * Parcelable, stored in the parcel as one Int.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class DomainSessionDuration(
    val timeInSeconds: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(timeInSeconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DomainSessionDuration> {
            // Reads back the single Int that writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = DomainSessionDuration(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<DomainSessionDuration>(size)
        }
    }
}
