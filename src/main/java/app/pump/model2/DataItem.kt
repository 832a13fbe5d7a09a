/*
 * Keeps the configuration value as a raw JsonElement, leaving its shape unparsed.
 */
package app.pump.model2

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("configuration") val configuration: JsonElement? = null
)
