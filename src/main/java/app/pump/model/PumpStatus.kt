/*
 * Holds a pump's state, vacuum level, mode, side and configuration id, and passes them through
 * Android parcels.
 */
package app.pump.model

import android.os.Parcel
import android.os.Parcelable
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel

data class PumpStatus(
    val pumpState: PumpState,
    val vacuumLevel: VacuumLevel,
    val pumpMode: PumpMode,
    val valnoRo: ValnoRo,
    val configurationID: Int = 0
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Enums are written by `name` and read back with `valueOf`, so renaming a constant breaks
     * parcels written before the rename. The order must match the reads in `createFromParcel`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pumpState.name)
        out.writeString(vacuumLevel.name)
        out.writeString(pumpMode.name)
        out.writeString(valnoRo.name)
        out.writeInt(configurationID)
    }

    class PumpStatusCreator : Parcelable.Creator<PumpStatus> {
        @Suppress("SpreadOperator")
        override fun createFromParcel(parcel: Parcel) = PumpStatus(
            pumpState = PumpState.valueOf(parcel.readString()!!),
            vacuumLevel = VacuumLevel.valueOf(parcel.readString()!!),
            pumpMode = PumpMode.valueOf(parcel.readString()!!),
            valnoRo = ValnoRo.valueOf(parcel.readString()!!),
            configurationID = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PumpStatus>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PumpStatus> = PumpStatusCreator()

        /**
         * Starting status: off, zero vacuum, stimulation mode, left side, configuration 0.
         */
        val DEFAULT = PumpStatus(
            pumpState = PumpState.OFF_STATE,
            vacuumLevel = VacuumLevel.ZERO,
            pumpMode = PumpMode.STIMULATION,
            valnoRo = ValnoRo.LEFT,
            configurationID = 0
        )

        /**
         * Returns the shared `DEFAULT` instance.
         */
        fun getDefault() = DEFAULT
    }
}
