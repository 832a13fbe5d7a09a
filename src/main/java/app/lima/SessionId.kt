/*
 * Either no session or the id of the last session, so a when over it can be exhaustive.
 */
package app.lima

sealed class SessionId {
    object NoSession : SessionId()
    data class LastSessionId(val id: Int) : SessionId()
}
