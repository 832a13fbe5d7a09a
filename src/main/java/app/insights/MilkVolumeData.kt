/*
 * Holds the average milk volume of each side in millilitres and answers a query in either unit
 * through the indexing operator. It is written to a Parcel as two doubles, left then right, and
 * CREATOR reads them back in that same order.
 */
package app.insights

import android.os.Parcel
import android.os.Parcelable
import domain.MilkVolume
import domain.Side
import domain.VolumeUnit

/**
 * Volumes are kept in millilitres and converted to ounces on reading.
 */
data class MilkVolumeData(
    val leftVolumeInMl: Double = 0.0,
    val rightVolumeInMl: Double = 0.0
) : MilkVolumeValue {

    constructor(milkVolume: MilkVolume) : this(milkVolume.leftVolume, milkVolume.rightVolume)

    /**
     * As an operator, it lets callers write value[side, unit].
     */
    override operator fun get(side: Side, volumeUnit: VolumeUnit): Double {
        val volumeInMl = when (side) {
            Side.LEFT -> leftVolumeInMl
            Side.RIGHT -> rightVolumeInMl
        }
        return when (volumeUnit) {
            VolumeUnit.ML -> volumeInMl
            // For example, 120 ml gives 120 × 0.033814 ≈ 4.058 oz.
            VolumeUnit.OZ -> volumeInMl * OUNCES_PER_MILLILITRE
        }
    }

    /**
     * The comparison is exact; MilkVolumeCalculator gives 0.0 to a side with no session that gave
     * milk.
     */
    override fun isEmpty(): Boolean = leftVolumeInMl == 0.0 && rightVolumeInMl == 0.0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(leftVolumeInMl)
        out.writeDouble(rightVolumeInMl)
    }

    companion object CREATOR : Parcelable.Creator<MilkVolumeData> {
        override fun createFromParcel(parcel: Parcel): MilkVolumeData =
            MilkVolumeData(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<MilkVolumeData?> = arrayOfNulls(size)
    }
}
