package com.welvatec.elviepump.data.domain.device

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.welvatec.elviepump.data.domain.model.MacAddress

@Keep
data class PumpInfo(val macAddress: MacAddress, val name: String, val type: SolvaVo) : Parcelable {

    constructor(mac: String, name: String, type: SolvaVo) : this(MacAddress(mac), name, type)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PumpInfo> = PumpInfoCreator()
    }

    override fun describeContents() = 0

    /**
     * The write order must match PumpInfoCreator: MAC first, then name, then type name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        macAddress.writeToParcel(out, flags)
        out.writeString(name)
        // The type is written by its enum name, so renaming a SolvaVo constant breaks reading.
        out.writeString(type.name)
    }

    class PumpInfoCreator : Parcelable.Creator<PumpInfo> {
        /**
         * valueOf throws if the parcelled name is not a current SolvaVo constant.
         */
        override fun createFromParcel(parcel: Parcel) = PumpInfo(
            macAddress = MacAddress.CREATOR.createFromParcel(parcel),
            name = parcel.readString()!!,
            type = SolvaVo.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<PumpInfo?> = arrayOfNulls(size)
    }
}
