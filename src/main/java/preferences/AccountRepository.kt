package preferences

import app.profile.UserProfileStorage
import io.reactivex.Single

/**
 * Stores a user profile and records the user id.
 */
interface AccountRepository {

    /**
     * Persists [account] and emits the account read back from the store
     */
    fun saveAccount(account: UserProfileStorage): Single<UserProfileStorage>

    /**
     * Stores the given [id] as the user id
     */
    fun removeAccount(id: String)
}
