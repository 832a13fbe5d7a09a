/*
 * Parcelable wrapper for one system identifier string, written and read as a single string.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class DomainSystemId(val systemId: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(systemId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DomainSystemId> {
            // The !! throws a NullPointerException if the parcel holds a null string in this slot.
            override fun createFromParcel(parcel: Parcel) = DomainSystemId(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<DomainSystemId>(size)
        }
    }
}
