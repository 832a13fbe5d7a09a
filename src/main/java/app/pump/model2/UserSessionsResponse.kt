/*
 * Wraps the session list from a JSON response together with its meta and links blocks.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class UserSessionsResponse (
    @SerializedName("data")
    val data: List<UserSessionFullItem>,
    @SerializedName("meta")
    val meta: MetaUserSessions,
    @SerializedName("links")
    val links: LinksUserSessions
)
