/*
 * Parcelable pair of an optional user session and a volume unit, which default to no session and
 * ML. The session is written first as a nested Parcelable that may be null, then the unit by its
 * enum name. The creator reads them back in that order.
 */
package session.model

import android.os.Parcel
import android.os.Parcelable
import domain.DomainUserSession
import domain.VolumeUnit

data class UserSessionData(
    val userSession: DomainUserSession? = null,
    val unit: VolumeUnit = VolumeUnit.ML
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSessionData> = UserSessionDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userSession, flags)
        dest.writeString(unit.name)
    }

    class UserSessionDataCreator : Parcelable.Creator<UserSessionData> {

        override fun newArray(size: Int): Array<UserSessionData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): UserSessionData {
            // valueOf throws if the stored name matches no VolumeUnit constant.
            return UserSessionData(source.readParcelable(UserSessionData::class.java.classLoader), VolumeUnit.valueOf(source.readString()!!))
        }
    }
}
