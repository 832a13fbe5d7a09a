/*
 * Wraps a reply whose data list holds UserProfileItem entries, with meta untyped and links mapped
 * to Links.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("data") val data: List<UserProfileItem>? = null,
    @SerializedName("meta") val meta: List<Any>? = null,
    @SerializedName("links") val links: Links? = null
)
