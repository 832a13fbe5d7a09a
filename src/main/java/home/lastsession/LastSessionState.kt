/*
 * Lists the three states shown in place of a session. Each state pairs a dimension resource id
 * from DimenIds with a title string key.
 */
package home.lastsession

import app.resource.ids.DimenIds

enum class LastSessionState(
    val labelResId: Int,
    val titleKey: String
) : LastSessionInfo {
    SIGNED_OUT(
        labelResId = DimenIds.lastSessionSignedOut,
        titleKey = "home.last_session.not_logged.title"
    ),

    NO_PUMP_CONNECTED(
        labelResId = DimenIds.lastSessionNoPump,
        titleKey = "home.last_session.not_connected.title"
    ),

    NO_SESSIONS(
        labelResId = DimenIds.lastSessionNoSessions,
        titleKey = "home.last_session.connected.title"
    )
}
