/*
 * Carries six integer readings, three acceleration axes and three proximity values, as an
 * immutable Parcelable value with a getter for each. writeToParcel writes them in constructor
 * order, and the private Parcel constructor, reached through CREATOR, reads six ints back by
 * position in that same order. Adding, removing or reordering a field therefore needs both sides
 * changed together.
 */
package domain

import android.os.Parcel
import android.os.Parcelable

data class MilkLevelSensor(
        private val accelerationX: Int,
        private val accelerationY: Int,
        private val accelerationZ: Int,
        private val proximityOne: Int,
        private val proximityTwo: Int,
        private val proximityThree: Int
):Parcelable {
    companion object CREATOR : Parcelable.Creator<MilkLevelSensor> {
        override fun createFromParcel(parcel: Parcel): MilkLevelSensor {
            return MilkLevelSensor(parcel)
        }

        override fun newArray(size: Int): Array<MilkLevelSensor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The six reads map in turn to accelerationX, Y and Z, then proximityOne, Two and Three,
     * matching the write order below.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
        )

    fun getAccelerationX(): Int {
        return accelerationX
    }

    fun getAccelerationY(): Int {
        return accelerationY
    }

    fun getAccelerationZ(): Int {
        return accelerationZ
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getProximityOne(): Int {
        return proximityOne
    }

    fun getProximityThree(): Int {
        return proximityThree
    }

    fun getProximityTwo(): Int {
        return proximityTwo
    }

    override fun toString(): String {
        return "DomainMilkLevelSensor(accelerationX=$accelerationX, accelerationY=$accelerationY, accelerationZ=$accelerationZ, proximityOne=$proximityOne, proximityTwo=$proximityTwo, proximityThree=$proximityThree)"
    }

    /**
     * A Parcel stores no field names, so the reader depends on this exact sequence of six ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(accelerationX)
            writeInt(accelerationY)
            writeInt(accelerationZ)
            writeInt(proximityOne)
            writeInt(proximityTwo)
            writeInt(proximityThree)
        }
    }
}
