/*
 * Wraps a MAC address string as a Parcelable value, rejecting an empty string at construction and
 * offering one shared placeholder instance.
 */
package com.welvatec.elviepump.data.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MacAddress(val value: String) : Parcelable {

    init {
        // Only emptiness is checked: any non-empty text passes, including the placeholder.
        require(value.isNotEmpty()) { "MacAddress in wrongFormat" }
    }

    companion object {
        /**
         * The getter returns the same instance on every call, so equality checks against
         * placeholder work.
         */
        val placeholder get() = PLACEHOLDER
        private val PLACEHOLDER = MacAddress(value = "PLACEHOLDER_MAC_ADDRESS")

        @JvmField val CREATOR: Parcelable.Creator<MacAddress> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<MacAddress> {
        /**
         * A null string in the parcel fails at !!, and an empty one fails the init require.
         */
        override fun createFromParcel(parcel: Parcel): MacAddress = MacAddress(parcel.readString()!!)

        override fun newArray(size: Int): Array<MacAddress?> = arrayOfNulls(size)
    }
}
