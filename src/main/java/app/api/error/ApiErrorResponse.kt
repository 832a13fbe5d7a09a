/*
 * Holds the optional list of error items parsed from an error body.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @SerializedName("errors")
    val errors: List<ErrorItem>? = null,
)
