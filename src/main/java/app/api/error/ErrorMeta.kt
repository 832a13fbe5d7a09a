package app.api.error

import com.google.gson.annotations.SerializedName

/**
 * Meta object of an error entry: the request field it concerns and the localization key of its
 * message.
 */
data class ErrorMeta(
    @SerializedName("field")
    val field: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
