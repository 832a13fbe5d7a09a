/*
 * Outcome of resolving a session: created or updated with its id, or already stored.
 */
package sessionevent

sealed class SessionResolution {
  data class SessionCreated(val id: String) : SessionResolution()
  data class SessionUpdated(val id: String) : SessionResolution()
  object AlreadyStored : SessionResolution()
}
