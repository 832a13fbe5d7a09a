/*
 * Holds a lima_eap flag that is false by default and a set of product strings that is empty by
 * default.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class UserMeta(
    @SerializedName("lima_eap") val limaEAP: Boolean = false,
    @SerializedName("products") val products: Set<String> = setOf(),
)
