package app.api.error

import com.google.gson.annotations.SerializedName

/**
 * Error body that carries a single detail string instead of an errors list.
 */
data class DetailErrorResponse(
    @SerializedName("detail")
    val detail: String,
)
