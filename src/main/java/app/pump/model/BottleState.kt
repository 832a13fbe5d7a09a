/*
 * Holds a bottle's milk volume, confidence interval, bottle size and status id as plain ints, and
 * passes them through Android parcels.
 */
package app.pump.model

import android.os.Parcel
import android.os.Parcelable
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus

data class BottleState(
    val currentMilkVolume: Int,
    val currentConfidenceInterval: Int,
    val currentBottleSize: Int,
    val bottleStatusId: Int
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The four ints are written in a fixed order that `createFromParcel` must read back in exactly
     * the same order; swapping either side silently mixes up the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentMilkVolume)
        out.writeInt(currentConfidenceInterval)
        out.writeInt(currentBottleSize)
        out.writeInt(bottleStatusId)
    }

    class BottleStateCreator : Parcelable.Creator<BottleState> {
        @Suppress("SpreadOperator")
        override fun createFromParcel(parcel: Parcel) = BottleState(
            currentMilkVolume = parcel.readInt(),
            currentConfidenceInterval = parcel.readInt(),
            currentBottleSize = parcel.readInt(),
            bottleStatusId = parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<BottleState>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottleState> = BottleStateCreator()

        /**
         * An all-zero bottle whose status id is taken from `BottleStatus.EMPTY`.
         */
        val EMPTY = BottleState(
            currentMilkVolume = 0,
            currentConfidenceInterval = 0,
            currentBottleSize = 0,
            bottleStatusId = BottleStatus.EMPTY.value
        )

        /**
         * Returns the single shared `EMPTY` instance rather than building a new one.
         */
        fun getEmpty() = EMPTY
    }

}
