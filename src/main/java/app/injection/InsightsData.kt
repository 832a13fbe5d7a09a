/*
 * Parcelable holder for the three insights parts. Every field has a default, so InsightsData() is
 * the empty value the repository emits on error. The write order and the read order must stay
 * identical.
 */
package app.injection

import android.os.Parcel
import android.os.Parcelable
import app.insights.MilkFlowData
import app.insights.MilkVolumeData
import insights2.InsightsSessionTime

data class InsightsData(
    val milkFlow: MilkFlowData = MilkFlowData(),
    val milkVolume: MilkVolumeData = MilkVolumeData(),
    val sessionTime: InsightsSessionTime = InsightsSessionTime()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flow and volume write their fields inline, with no class header, so the reader must
        // consume them first and in this same order.
        milkFlow.writeToParcel(out, flags)
        milkVolume.writeToParcel(out, flags)
        out.writeParcelable(sessionTime, flags)
    }

    companion object CREATOR : Parcelable.Creator<InsightsData> {
        override fun createFromParcel(parcel: Parcel): InsightsData {
            // Reads back in the order writeToParcel wrote: flow and volume inline, then the
            // session time through this class's class loader.
            return InsightsData(
                MilkFlowData.createFromParcel(parcel),
                MilkVolumeData.createFromParcel(parcel),
                parcel.readParcelable<InsightsSessionTime>(
                    InsightsData::class.java.classLoader
                ) as InsightsSessionTime
            )
        }

        override fun newArray(size: Int): Array<InsightsData?> {
            return arrayOfNulls(size)
        }
    }
}
