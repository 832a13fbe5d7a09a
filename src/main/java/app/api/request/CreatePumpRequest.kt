/*
 * Describes the JSON body that registers a pump, given by id, hardware version and firmware
 * version.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class CreatePumpRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("hardware_version")
    val hardwareVersion: String,
    @SerializedName("firmware_version")
    val firmwareVersion: String
)
