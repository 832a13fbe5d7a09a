/*
 * Holds one milk level sensor sample of three acceleration axes and three proximity readings, and
 * passes it through Android parcels. `writeToParcel` writes six ints and `MilkLevelSensorCreator`
 * reads them back. A zeroed `EMPTY` instance is kept in the companion.
 */
package app.pump.model

import android.os.Parcel
import android.os.Parcelable

data class MilkLevelSensor(
    val accelerationX: Int,
    val accelerationY: Int,
    val accelerationZ: Int,
    val proximityOne: Int,
    val proximityTwo: Int,
    val proximityThree: Int
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The order here, X, Y, Z and then proximity one to three, must match the read order in
     * `createFromParcel`, since the parcel holds only unlabeled ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(accelerationX)
        out.writeInt(accelerationY)
        out.writeInt(accelerationZ)
        out.writeInt(proximityOne)
        out.writeInt(proximityTwo)
        out.writeInt(proximityThree)
    }

    class MilkLevelSensorCreator : Parcelable.Creator<MilkLevelSensor> {
        @Suppress("SpreadOperator")
        override fun createFromParcel(parcel: Parcel) = MilkLevelSensor(
            accelerationX = parcel.readInt(),
            accelerationY = parcel.readInt(),
            accelerationZ = parcel.readInt(),
            proximityOne = parcel.readInt(),
            proximityTwo = parcel.readInt(),
            proximityThree = parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<MilkLevelSensor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MilkLevelSensor> = MilkLevelSensorCreator()

        /**
         * All six readings are zero.
         */
        val EMPTY = MilkLevelSensor(
            accelerationX = 0,
            accelerationY = 0,
            accelerationZ = 0,
            proximityOne = 0,
            proximityTwo = 0,
            proximityThree = 0
        )

        /**
         * Returns the same shared `EMPTY` object on every call.
         */
        fun getEmpty() = EMPTY
    }

}
