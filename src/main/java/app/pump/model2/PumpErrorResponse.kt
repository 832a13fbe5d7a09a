/*
 * Describes one pump error record: the pump and exception ids, firmware and app versions, paired
 * device type and time fields.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

/**
 * All eight fields are required mutable strings, so the times stay unparsed text.
 */
data class PumpErrorResponse(
    @SerializedName("pump_id") var pumpId: String,
    @SerializedName("pump_exception_id") var pumpExceptionId: String,
    @SerializedName("firmware_version") var firmwareVersion: String,
    @SerializedName("app_version") var appVersion: String,
    @SerializedName("paired_device_type") var pairedDeviceType: String,
    @SerializedName("retrieved_date_time") var retrievedDateTime: String,
    @SerializedName("created_at") var createdAt: String,
    @SerializedName("updated_at") var updatedAt: String
)
