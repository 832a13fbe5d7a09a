/*
 * Models a pump's connection lifecycle as a sealed set of Parcelable states: one idle singleton
 * and four states that each carry a PumpInfo. Each data-bearing state parcels itself by delegating
 * to info.writeToParcel and is rebuilt by its own CREATOR through PumpInfo.CREATOR. The bytes
 * written by a state therefore carry no tag naming it, and the reader must already know which
 * concrete type to use. Because the interface is sealed, a when over it can cover every state
 * without an else branch.
 */
package domain

import android.os.Parcel
import android.os.Parcelable
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface PumpConnectionState : Parcelable {
  object IdleState : PumpConnectionState {
    @JvmField
    val CREATOR: Parcelable.Creator<IdleState> = object : Parcelable.Creator<IdleState> {
      // Returns the single IdleState object rather than a new one. It first reads the int that
      // writeToParcel wrote, so the parcel position stays aligned for whatever follows.
      override fun createFromParcel(parcel: Parcel) = IdleState.apply {
        parcel.readInt() // Consume the marker value
      }

      override fun newArray(i: Int) = arrayOfNulls<IdleState>(i)
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      with(out) {
        writeInt(1) // Marker value read back by CREATOR
      }
    }
  }

  data class DisconnectedState(val info: PumpInfo) : PumpConnectionState {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DisconnectedState> = object : Parcelable.Creator<DisconnectedState> {
        // Reads PumpInfo straight from the same parcel, mirroring writeToParcel, which writes only
        // info's own data with no header.
        override fun createFromParcel(parcel: Parcel) = DisconnectedState(PumpInfo.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int) = arrayOfNulls<DisconnectedState>(i)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun toString(): String {
      return "Disconnected(info=$info)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      info.writeToParcel(out, flags)
    }
  }

  data class ConnectingState(val info: PumpInfo) : PumpConnectionState {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ConnectingState> = object : Parcelable.Creator<ConnectingState> {
        override fun createFromParcel(parcel: Parcel) = ConnectingState(PumpInfo.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int) = arrayOfNulls<ConnectingState>(i)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun toString(): String {
      return "Connecting(info=$info)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      info.writeToParcel(out, flags)
    }
  }

  data class ConnectedState(val info: PumpInfo) : PumpConnectionState {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ConnectedState> = object : Parcelable.Creator<ConnectedState> {
        override fun createFromParcel(parcel: Parcel) = ConnectedState(PumpInfo.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int) = arrayOfNulls<ConnectedState>(i)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun toString(): String {
      return "Connected(info=$info)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      info.writeToParcel(out, flags)
    }
  }

  /**
   * Unlike the other states, info is private here, so callers cannot read the PumpInfo of a
   * disconnecting state.
   */
  data class DisconnectingState(private val info: PumpInfo) : PumpConnectionState {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DisconnectingState> = object : Parcelable.Creator<DisconnectingState> {
        override fun createFromParcel(parcel: Parcel) = DisconnectingState(PumpInfo.CREATOR.createFromParcel(parcel))

        override fun newArray(i: Int) = arrayOfNulls<DisconnectingState>(i)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun toString(): String {
      return "Disconnecting(info=$info)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      info.writeToParcel(out, flags)
    }
  }
}
