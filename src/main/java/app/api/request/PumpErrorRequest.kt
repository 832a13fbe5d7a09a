/*
 * Describes the JSON body that reports a pump error together with the pump and app details. The
 * exception is carried as a single string.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class PumpErrorRequest(
    @SerializedName("pump_id") val pumpId: String,
    @SerializedName("hardware_version") val hardwareVersion: String,
    @SerializedName("firmware_version") val firmwareVersion: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("paired_device_type") val pairedDeviceType: String,
    @SerializedName("retrieved_date_time") val retrievedDateTime: String,
    @SerializedName("exception") val exception: String,
)
