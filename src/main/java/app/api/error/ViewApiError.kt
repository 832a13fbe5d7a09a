/*
 * Carries field/localization-key pairs and an optional message across Android Parcels.
 * writeToParcel writes the pair count, then each Pair as a Serializable, then the message.
 * ViewApiErrorCreator reads them back in that same order, so both sides must change together.
 */
package app.api.error

import android.os.Parcel
import android.os.Parcelable

data class ViewApiError(
    val errorWithLocalizationKeys: List<Pair<String, String>> = listOf(),
    val message: String? = null,
) : Parcelable {

    class ViewApiErrorCreator : Parcelable.Creator<ViewApiError> {
        override fun createFromParcel(parcel: Parcel): ViewApiError {
            val list = ArrayList<Pair<String, String>>()
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Kotlin's Pair is Serializable, which lets it pass through the parcel, but this
                // cast cannot check the element types at runtime.
                val l = parcel.readSerializable() as Pair<String, String>
                list.add(l)
            }
            return ViewApiError(list, parcel.readString())
        }

        override fun newArray(size: Int): Array<ViewApiError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(errorWithLocalizationKeys.size)
        for (l in errorWithLocalizationKeys) {
            out.writeSerializable(l)
        }
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewApiError> = ViewApiErrorCreator()
    }
}
