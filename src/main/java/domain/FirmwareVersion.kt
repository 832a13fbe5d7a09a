/*
 * Wraps a firmware version string in a Parcelable value so it can cross a Parcel. writeToParcel
 * writes the single string, and CREATOR rebuilds it through the private Parcel constructor.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class FirmwareVersion(private val firmwareVersion: String) : Parcelable {
  companion object CREATOR : Parcelable.Creator<FirmwareVersion> {
    override fun createFromParcel(parcel: Parcel): FirmwareVersion {
      return FirmwareVersion(parcel)
    }

    override fun newArray(size: Int): Array<FirmwareVersion?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * The !! throws a NullPointerException if the parcel holds null at this position, so the
   * non-null field is never built from null.
   */
  private constructor(parcel: Parcel) : this(
    firmwareVersion = parcel.readString()!!
  )

  fun getFirmwareVersion(): String {
    return firmwareVersion
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun toString(): String {
    return "DomainFirmwareVersion(firmwareVersion=$firmwareVersion)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(firmwareVersion)
    }
  }
}
