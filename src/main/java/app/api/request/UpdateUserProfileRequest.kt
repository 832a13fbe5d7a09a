/*
 * Describes a partial update of a user profile, in which every value is optional. The Kotlin
 * property timezone is sent under the key time_zone.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * The secondary constructor builds a request in which only meta.products is set and every other
 * value is null.
 */
data class UpdateUserProfileRequest(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("time_zone")
    val timezone: String? = null,
    @SerializedName("units")
    val units: String? = null,
    @SerializedName("meta")
    val meta: UserMeta? = null
) {
    // constructor to update product
    constructor(products: Set<String>) : this(
        meta = UserMeta(products = products),
        name = null,
        email = null,
        locale = null,
        timezone = null,
        units = null
    )
}
