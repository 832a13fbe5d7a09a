/*
 * Immutable insights screen state, made of a volume unit plus insights data and made Parcelable by
 * hand; writeToParcel and CREATOR must handle the same fields in the same order.
 */
package insights

import android.os.Parcel
import android.os.Parcelable
import app.injection.InsightsData
import app.mvi.BaseMviViewState
import domain.VolumeUnit

data class InsightsViewState(
    val volumeUnit: VolumeUnit = VolumeUnit.ML,
    val insightsData: InsightsData = InsightsData()
) : BaseMviViewState, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        // The unit is stored by its enum name, so renaming a VolumeUnit constant breaks restoring
        // saved state, because valueOf in createFromParcel throws on an unknown name.
        writeString(volumeUnit.name)
        insightsData.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<InsightsViewState> {

        override fun createFromParcel(parcel: Parcel) = InsightsViewState(
            volumeUnit = VolumeUnit.valueOf(parcel.readString()!!),
            insightsData = InsightsData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<InsightsViewState?> = arrayOfNulls(size)
    }
}
