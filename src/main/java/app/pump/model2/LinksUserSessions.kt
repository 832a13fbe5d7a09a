/*
 * Holds the first, last, next and self link strings; unlike Links, none has a default.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class LinksUserSessions(
    @SerializedName("first") var first: String,
    @SerializedName("last") var last: String,
    @SerializedName("next") var next: String,
    @SerializedName("self") var self: String
)
