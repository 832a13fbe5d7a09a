/*
 * Holds the product names sent under meta in profile updates.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class UserMeta(
    @SerializedName("products")
    val products: Set<String>? = null,
)
