/*
 * Describes one user profile; locale and time zone stay untyped, units defaults to an empty
 * string, and customer and meta hold nested objects.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class UserProfileItem(
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("locale") val locale: Any? = null,
    @SerializedName("time_zone") val timeZone: Any? = null,
    @SerializedName("units") val units: String = "",
    @SerializedName("customer") val customer: CustomerItem? = null,
    @SerializedName("meta") val meta: UserMeta? = null
)
