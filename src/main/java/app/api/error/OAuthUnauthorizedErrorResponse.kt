/*
 * A Gson model of an OAuth error body: error is declared non-null, while message and hint may be
 * null.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class OAuthUnauthorizedErrorResponse(
    @SerializedName("error")
    var error: String,
    @SerializedName("message")
    var message: String?,
    @SerializedName("hint")
    var hint: String?,
)
