/*
 * Holds the paging metadata of a reply; the integer counts default to 0, but path has no default
 * and must be passed.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class MetaUserSessions(
    @SerializedName("current_page") var currentPage: Int = 0,
    @SerializedName("from") var from: Int = 0,
    @SerializedName("last_page") var lastPage: Int = 0,
    @SerializedName("path") var path: String,
    @SerializedName("per_page") var perPage: Int = 0,
    @SerializedName("to") var to: Int = 0,
    @SerializedName("total") var total: Int = 0
)
