/*
 * Describes the JSON body for recording one pump session, with each Kotlin property mapped to a
 * snake_case key through Gson's SerializedName. It has no logic of its own: callers fill in the
 * values and Gson turns the object into JSON. It links to a user session through userSessionId and
 * to a pump through pumpId.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a caller can name only the values it has.
 * The metadata, hardware data and configuration values are sent as plain strings, not as nested
 * objects.
 */
data class CreatePumaSessionRequest(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("user_session_id")
    val userSessionId: String? = null,
    @SerializedName("pump_id")
    val pumpId: String? = null,
    @SerializedName("start_date_time")
    val startDateTime: String? = null,
    @SerializedName("end_date_time")
    val endDateTime: String? = null,
    @SerializedName("run_time")
    val runTime: Int? = null,
    @SerializedName("side")
    val side: Int? = null,
    @SerializedName("bottle_size")
    val bottleSize: Int? = null,
    @SerializedName("volume_start")
    val volumeStart: Int? = null,
    @SerializedName("volume_end")
    val volumeEnd: Int? = null,
    @SerializedName("volume_range_start")
    val volumeRangeStart: Int? = null,
    @SerializedName("volume_range_end")
    val volumeRangeEnd: Int? = null,
    @SerializedName("battery_level_start")
    val batteryLevelStart: Int? = null,
    @SerializedName("battery_level_end")
    val batteryLevelEnd: Int? = null,
    @SerializedName("temperature_start")
    val temperatureStart: Float? = null,
    @SerializedName("temperature_end")
    val temperatureEnd: Float? = null,
    @SerializedName("app_version")
    val appVersion: String? = null,
    @SerializedName("firmware_version")
    val firmwareVersion: String? = null,
    @SerializedName("hardware_version")
    val hardwareVersion: String? = null,
    @SerializedName("bt_spec_version")
    val btSpecVersion: String? = null,
    @SerializedName("paired_device_type")
    val pairedDeviceType: String? = null,
    @SerializedName("metadata")
    val metadata: String? = null,
    @SerializedName("hardware_data")
    val hardwareData: String? = null,
    @SerializedName("configuration")
    val configuration: String? = null
)
