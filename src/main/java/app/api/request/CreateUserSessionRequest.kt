/*
 * Describes the JSON body for a user session, holding the overall times and the volume and
 * duration for each side.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Every value is nullable with a null default, so a caller can give any subset of them by name.
 */
data class CreateUserSessionRequest(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("start_date_time")
    val startDateTime: String? = null,
    @SerializedName("end_date_time")
    val endDateTime: String? = null,
    @SerializedName("utc_offset")
    val utcOffset: String? = null,
    @SerializedName("volume_left")
    val volumeLeft: Int? = null,
    @SerializedName("volume_right")
    val volumeRight: Int? = null,
    @SerializedName("duration_left")
    val durationLeft: Int? = null,
    @SerializedName("duration_right")
    val durationRight: Int? = null
)
