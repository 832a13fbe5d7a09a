/*
 * Models one entry of the errors array: a numeric code, links, id, detail, title, status and meta,
 * any of which may be null after parsing.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ErrorItem(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("links")
    val links: Links? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("meta")
    val meta: ErrorMeta? = null,
)
