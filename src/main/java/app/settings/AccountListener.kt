/*
 * Callback that receives the updated user profile storage object.
 */
package app.settings

import app.profile.UserProfileStorage

interface AccountListener {
    fun onAccountUpdated(account: UserProfileStorage)
}
