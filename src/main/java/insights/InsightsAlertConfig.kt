/*
 * Alert content for one summary type, made Parcelable by hand: writeToParcel writes four strings
 * and AlertConfigCreator reads them back in the same order.
 */
package insights

import android.os.Parcel
import android.os.Parcelable

data class InsightsAlertConfig(
    val type: InsightsSummaryType,
    val alertTitle: String,
    val alertDescription: String,
    var alertButtonLabel: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // The enum is written by name, so createFromParcel restores it with valueOf, which throws
        // for a name that is no longer a constant.
        out.writeString(type.name)
        out.writeString(alertTitle)
        out.writeString(alertDescription)
        out.writeString(alertButtonLabel)
    }

    class AlertConfigCreator : Parcelable.Creator<InsightsAlertConfig> {
        override fun createFromParcel(parcel: Parcel): InsightsAlertConfig {
            // Reads must follow the write order of type, title, description and button label, and
            // each !! throws if a string comes back null.
            return InsightsAlertConfig(
                type = InsightsSummaryType.valueOf(parcel.readString()!!),
                alertTitle = parcel.readString()!!,
                alertDescription = parcel.readString()!!,
                alertButtonLabel = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InsightsAlertConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsightsAlertConfig> = AlertConfigCreator()
    }
}
