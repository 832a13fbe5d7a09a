/*
 * Has the same data, meta and links shape as CreateUserSessionResponse, with data and meta
 * untyped.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class RegisterUserResponse(
    @SerializedName("data") val data: List<Any>? = null,
    @SerializedName("meta") val meta: List<Any>? = null,
    @SerializedName("links") val links: Links? = null
)
