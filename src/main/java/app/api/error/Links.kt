/*
 * A Gson model holding an error item's docs and about strings.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("docs")
    val docs: String? = null,
    @SerializedName("about")
    val about: String? = null,
)
