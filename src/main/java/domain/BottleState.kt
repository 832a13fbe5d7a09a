/*
 * Holds four integer readings about a bottle as an immutable value that can pass through an
 * Android Parcel. writeToParcel writes the four ints in constructor order, and CREATOR rebuilds
 * the object through the private Parcel constructor, which reads them back in that same order.
 * Three fields have public getters, but currentBottleSize has no getter of its own.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class BottleState(
        private val currentMilkVolume: Int,
        private val currentConfidenceInterval: Int,
        private val currentBottleSize: Int,
        private val bottleStatusId: Int
):Parcelable {
    companion object CREATOR : Parcelable.Creator<BottleState> {
        override fun createFromParcel(parcel: Parcel): BottleState {
            return BottleState(parcel)
        }

        override fun newArray(size: Int): Array<BottleState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments are positional: the reads map to milk volume, confidence interval, bottle size and
     * status id, matching writeToParcel, so the two sides must change together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
        )

    fun getBottleStatusId(): Int {
        return bottleStatusId
    }

    fun getCurrentConfidenceInterval(): Int {
        return currentConfidenceInterval
    }

    fun getCurrentMilkVolume(): Int {
        return currentMilkVolume
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DomainBottleState(currentMilkVolume=$currentMilkVolume, currentConfidenceInterval=$currentConfidenceInterval, currentBottleSize=$currentBottleSize, bottleStatusId=$bottleStatusId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(currentMilkVolume)
            writeInt(currentConfidenceInterval)
            writeInt(currentBottleSize)
            writeInt(bottleStatusId)
        }
    }
}
