/*
 * Wraps a reply whose top-level data array stays untyped Gson values.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class CreatePumpResponse(
    @SerializedName("data") val data: List<Any>? = null
)
