/*
 * Wraps a reply with data, meta and links sections; data and meta stay untyped lists.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class CreateUserSessionResponse(
    @SerializedName("data") val data: List<Any>? = null,
    @SerializedName("meta") val meta: List<Any>? = null,
    @SerializedName("links") val links: Links? = null
)
