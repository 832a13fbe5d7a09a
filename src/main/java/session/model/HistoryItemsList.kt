/*
 * Wraps a HistoryItem list so it can travel in a Parcel, and delegates equality and hashing to the
 * list. writeToParcel writes the size, then each item. The nested creator reads the size, then
 * that many items in the same order. Both sides must stay in step, or later reads pick up the
 * wrong bytes.
 */
package session.model

import android.os.Parcel
import android.os.Parcelable
import app.history.model.HistoryItem

class HistoryItemsList(val list: List<HistoryItem>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemsList> = HistoryItemsListCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryItemsList) return false

        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        val result = list.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoryItemsList(list=$list)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the creator knows how many items follow, so an empty list writes
        // only 0.
        dest.writeInt(list.size)
        list.forEach {
            dest.writeParcelable(it, flags)
        }
    }


    class HistoryItemsListCreator : Parcelable.Creator<HistoryItemsList> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): HistoryItemsList {
            val arrayLitsSize = source.readInt()

            val itemsArrayList = ArrayList<HistoryItem?>(arrayLitsSize).apply {
                repeat(arrayLitsSize) {
                    // Each item is loaded with this class's class loader.
                    add(source.readParcelable(HistoryItemsList::class.java.classLoader))
                }
            }

            // Entries read back as null are passed on unchecked
            return HistoryItemsList(itemsArrayList as List<HistoryItem>)
        }

        override fun newArray(size: Int): Array<HistoryItemsList?> {
            return arrayOfNulls(size)
        }
    }
}
