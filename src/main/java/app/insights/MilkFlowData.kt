/*
 * Holds the milk flow of each side in millilitres per minute and answers a query in either unit.
 * It is written to a Parcel as two doubles, left then right, and CREATOR reads them back in that
 * same order.
 */
package app.insights

import android.os.Parcel
import android.os.Parcelable
import domain.MilkFlow
import domain.Side
import domain.VolumeUnit

/**
 * Flows are kept in millilitres per minute and converted to ounces on reading.
 */
data class MilkFlowData(
    val leftFlowInMl: Double = 0.0,
    val rightFlowInMl: Double = 0.0
) : MilkFlowValue {

    /**
     * Takes the left and right flow of MilkFlow as they are, with no conversion, so they are read
     * as millilitres per minute.
     */
    constructor(milkFlow: MilkFlow) : this(milkFlow.leftFlow, milkFlow.rightFlow)

    override fun flow(side: Side, volumeUnit: VolumeUnit): Double {
        val flowInMl = when (side) {
            Side.LEFT -> leftFlowInMl
            Side.RIGHT -> rightFlowInMl
        }
        return when (volumeUnit) {
            VolumeUnit.ML -> flowInMl
            // For example, 6.0 ml per minute gives 6.0 × 0.033814 ≈ 0.2029 oz per minute.
            VolumeUnit.OZ -> flowInMl * OUNCES_PER_MILLILITRE
        }
    }

    /**
     * The comparison is exact, so any nonzero flow on either side makes the value non-empty;
     * MilkFlowCalculator gives 0.0 to a side with no usable session.
     */
    override fun isEmpty(): Boolean = leftFlowInMl == 0.0 && rightFlowInMl == 0.0

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(leftFlowInMl)
        out.writeDouble(rightFlowInMl)
    }

    companion object CREATOR : Parcelable.Creator<MilkFlowData> {
        override fun createFromParcel(parcel: Parcel): MilkFlowData =
            MilkFlowData(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<MilkFlowData?> = arrayOfNulls(size)
    }
}

/** The factor app.schedulers.VolumeConverter converts with, without its rounding. */
internal const val OUNCES_PER_MILLILITRE = 0.033814
