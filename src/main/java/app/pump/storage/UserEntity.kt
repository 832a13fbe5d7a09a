/*
 * Stored user record; id defaults to 1, last-update seconds to 0.
 */
package app.pump.storage

data class UserEntity(
    val id: Int = 1,
    val lastSessionsUpdatedInSeconds: Int = 0,
)
