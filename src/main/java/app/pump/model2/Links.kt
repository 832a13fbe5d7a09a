/*
 * Maps only a JSON key named any; Gson ignores all other link keys.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("any") val any: Any? = null
)
