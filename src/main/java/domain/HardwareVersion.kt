/*
 * Wraps a hardware version string in a Parcelable value so it can cross a Parcel. writeToParcel
 * writes the single string, and CREATOR rebuilds it through the private Parcel constructor.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class HardwareVersion(private val hardwareVersion: String) : Parcelable {
  companion object CREATOR : Parcelable.Creator<HardwareVersion> {
    override fun createFromParcel(parcel: Parcel): HardwareVersion {
      return HardwareVersion(parcel)
    }

    override fun newArray(size: Int): Array<HardwareVersion?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * The !! throws a NullPointerException if the parcel holds null at this position, so the
   * non-null field is never built from null.
   */
  private constructor(parcel: Parcel) : this(
    hardwareVersion = parcel.readString()!!
  )

  fun getHardwareVersion(): String {
    return hardwareVersion
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun toString(): String {
    return "DomainHardwareVersion(hardwareVersion=$hardwareVersion)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(hardwareVersion)
    }
  }
}
