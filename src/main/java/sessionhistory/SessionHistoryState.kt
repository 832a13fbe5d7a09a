/*
 * Holds the session history screen's view state as an immutable data class and makes it Parcelable
 * by hand. writeToParcel and the nested creator must handle the six fields in the same order,
 * because the parcel carries no field names.
 */
package sessionhistory

import android.os.Parcel
import android.os.Parcelable
import app.mvi.BaseMviViewState
import domain.VolumeUnit
import session.model.HistoryItemsList
import session.model.SessionDetailsData
import session.model.UserSessionData

data class SessionHistoryState(
    val sessionsListData: HistoryItemsList? = null,
    val noSessionsData: Boolean = true,
    val userSessionData: UserSessionData? = null,
    val volumeUnit: VolumeUnit = VolumeUnit.ML,
    val sessionDetailsData: SessionDetailsData = SessionDetailsData(),
    val hideSessionDetails: Boolean = false
) : BaseMviViewState, Parcelable {

    class SessionHistoryStateCreator : Parcelable.Creator<SessionHistoryState> {
        override fun createFromParcel(parcel: Parcel): SessionHistoryState {
            // Reads the fields in exactly the order writeToParcel wrote them; each boolean comes
            // back from an int, and any non-zero value counts as true.
            return SessionHistoryState(
                parcel.readParcelable<HistoryItemsList>(SessionHistoryState::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable<UserSessionData>(SessionHistoryState::class.java.classLoader),
                enumValueOf<VolumeUnit>(parcel.readString()!!),
                parcel.readParcelable<SessionDetailsData>(SessionHistoryState::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SessionHistoryState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(sessionsListData, flags)
        out.writeInt(if (noSessionsData) 1 else 0)
        out.writeParcelable(userSessionData, flags)
        // Writes the enum by name rather than by ordinal, so reordering the VolumeUnit constants
        // does not change what is read back.
        out.writeString(volumeUnit.name)
        out.writeParcelable(sessionDetailsData, flags)
        out.writeInt(if (hideSessionDetails) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionHistoryState> = SessionHistoryStateCreator()
    }
}
