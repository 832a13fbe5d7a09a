package app.session

/**
 * A session's time span in epoch seconds, the key its stored hash and frame lookups are built from.
 */
data class SessionKey(val startTime: Long, val endTime: Long)
