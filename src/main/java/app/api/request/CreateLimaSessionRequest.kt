/*
 * Gson-serialized body describing one session record: identifiers, start and end times as strings,
 * run time, versions, device type, hardware data and an index.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers set any subset by named arguments
 * and the rest stay null.
 */
data class CreateLimaSessionRequest(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_session_id") val userSessionId: String? = null,
    @SerializedName("pump_id") val pumpId: String? = null,
    @SerializedName("start_date_time") val startDateTime: String? = null,
    @SerializedName("end_date_time") val endDateTime: String? = null,
    @SerializedName("run_time") val runTime: Int? = null,

    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("firmware_version") val firmwareVersion: String? = null,
    @SerializedName("hardware_version") val hardwareVersion: String? = null,
    @SerializedName("paired_device_type") val pairedDeviceType: String? = null,
    @SerializedName("hardware_data") val hardwareData: String? = null,
    @SerializedName("session_index") val sessionIndex: Int? = null
)
