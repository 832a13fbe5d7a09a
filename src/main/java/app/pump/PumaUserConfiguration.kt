/*
 * Parcelable holder for four user settings.
 */
package app.pump

import android.os.Parcel
import android.os.Parcelable

data class PumaUserConfiguration(
    val stimulationVacuumLevel: Int,
    val expressionVacuumLevel: Int,
    val light: Boolean,
    val currentPumpIndex: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Fields are written in a fixed order. createFromParcel must read them back in that same
     * order, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(stimulationVacuumLevel)
        writeInt(expressionVacuumLevel)
        // The Boolean is stored as an Int, 1 or 0. On reading, any nonzero value becomes true.
        writeInt(if (light) 1 else 0)
        writeInt(currentPumpIndex)
    }

    class PumaUserConfigurationCreator : Parcelable.Creator<PumaUserConfiguration> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PumaUserConfiguration(readInt(), readInt(), readInt() != 0, readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<PumaUserConfiguration>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PumaUserConfiguration> =
            PumaUserConfigurationCreator()
    }
}
