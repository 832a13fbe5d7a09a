/*
 * Rows of a history list: day headers of type PARENT, session rows of type CHILD, and rows that
 * carry only a type. Each class writes its fields to a Parcel by hand, and its CREATOR must read
 * them back in exactly the same order and types, or the fields are restored wrong.
 */
package app.history.model

import android.os.Parcel
import android.os.Parcelable
import app.pump.ui.HistoryItemType
import domain.DomainUserSession

sealed class HistoryItem : Parcelable {
    abstract val type: HistoryItemType
    /**
     * Every field has a zero or false default, so HistoryDay() is an empty day.
     */
    data class HistoryDay(
        val startDateInSeconds: Long = 0,
        val rawOffsetInMillis: Int = 0,
        val dayVolumeInMl: Int = 0,
        val dayVolumeInOz: Double = 0.0,
        val expanded: Boolean = false,
        val highestVolumeInMl: Int = 0
    ) : HistoryItem() {

        override val type = HistoryItemType.PARENT

        override fun describeContents(): Int = 0

        /**
         * Booleans are written as 1 or 0 ints; flags are not used here.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeLong(startDateInSeconds)
            writeInt(rawOffsetInMillis)
            writeInt(dayVolumeInMl)
            writeDouble(dayVolumeInOz)
            writeInt(if (expanded) 1 else 0)
            writeInt(highestVolumeInMl)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
             * mechanism looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<HistoryDay> =
                object : Parcelable.Creator<HistoryDay> {
                    // Arguments are positional and follow the constructor order, which matches the
                    // write order above.
                    override fun createFromParcel(source: Parcel) = HistoryDay(
                        source.readLong(),
                        source.readInt(),
                        source.readInt(),
                        source.readDouble(),
                        source.readInt() != 0,
                        source.readInt()
                    )

                    override fun newArray(size: Int): Array<HistoryDay?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class HistorySession(
        val userSession: DomainUserSession,
        val maxMl: Double,
        val topLine: Boolean,
        val bottomLine: Boolean

    ) : HistoryItem() {

        override val type = HistoryItemType.CHILD

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The nested session is restored with this class's class loader, and the !! throws if
            // a null was written.
            writeParcelable(userSession, flags)
            writeDouble(maxMl)
            writeInt(if (topLine) 1 else 0)
            writeInt(if (bottomLine) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HistorySession> =
                object : Parcelable.Creator<HistorySession> {
                    override fun createFromParcel(source: Parcel) = HistorySession(
                        source.readParcelable<DomainUserSession>(HistorySession::class.java.classLoader)!!,
                        source.readDouble(),
                        source.readInt() != 0,
                        source.readInt() != 0
                    )

                    override fun newArray(size: Int): Array<HistorySession?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Writes only the enum constant's name, and valueOf throws on read if no constant with that
     * name exists.
     */
    data class TypeOnly(override val type: HistoryItemType) :
        HistoryItem() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(type.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeOnly> =
                object : Parcelable.Creator<TypeOnly> {
                    override fun createFromParcel(source: Parcel) =
                        TypeOnly(HistoryItemType.valueOf(source.readString()!!))

                    override fun newArray(size: Int): Array<TypeOnly?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
