package insightdata

import android.os.Parcelable

/**
 * One insight figure shown on an insights card; an empty one gets the card's empty state.
 */
interface InsightValue : Parcelable {
    fun isEmpty(): Boolean
}
