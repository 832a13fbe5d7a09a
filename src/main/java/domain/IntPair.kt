/*
 * Parcelable pair of ints with no getters. It is not a data class, so equality is by identity.
 * writeToParcel writes firstValue then secondValue, and the private Parcel constructor reads them
 * in that order, so both orders must match.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

class IntPair(private val firstValue: Int, private val secondValue: Int) : Parcelable {
  companion object CREATOR : Parcelable.Creator<IntPair> {
    override fun createFromParcel(parcel: Parcel): IntPair {
      return IntPair(parcel)
    }

    override fun newArray(size: Int): Array<IntPair?> {
      return arrayOfNulls(size)
    }
  }

  private constructor(parcel: Parcel) : this(
    firstValue = parcel.readInt(),
    secondValue = parcel.readInt()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeInt(firstValue)
      writeInt(secondValue)
    }
  }
}
