/*
 * Holds one pumping session record as Gson reads it from JSON, with volume and duration kept as
 * separate left and right fields under snake_case keys.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

/**
 * Date-time and audit fields stay as nullable, unparsed strings, while id and utcOffset are
 * declared non-null.
 */
data class UserSessionFullItem(
    @SerializedName("volume_right") val volumeRight: Int,
    @SerializedName("end_date_time") val endDateTime: String?,
    @SerializedName("volume_left") val volumeLeft: Int,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("duration_right") val durationRight: Int,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("id") val id: String,
    @SerializedName("start_date_time") val startDateTime: String?,
    @SerializedName("duration_left") val durationLeft: Int,
    @SerializedName("utc_offset") val utcOffset: String,
    @SerializedName("pump_session_identifiers") val pumpSessionIdentifiers: PumpSessionIdentifiers
)
