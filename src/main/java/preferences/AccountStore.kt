/*
 * Writes a user profile field by field into PumpPreferences, announces the new volume unit, and
 * rebuilds a profile from the same preferences; saveAccount chains the write and the re-read so
 * subscribers get what was stored.
 */
package preferences

import app.profile.UserProfileStorage
import app.schedulers.VolumeConverter
import app.schedulers.VolumeUnitStream
import app.settings.PumpPreferences
import io.reactivex.Single

class AccountStore(private val pumpPreferences: PumpPreferences,
                   private val volumeUnitNotifier: VolumeUnitStream) : AccountRepository {

    override fun saveAccount(account: UserProfileStorage): Single<UserProfileStorage> =
        Single.fromCallable { persistAccount(account) }.flatMap { loadAccount() }

    override fun removeAccount(id: String) = pumpPreferences.setUserId(id)

    private fun persistAccount(account: UserProfileStorage) {
        pumpPreferences.setEmail(account.email)
        pumpPreferences.setUserName(account.userName)
        pumpPreferences.setLanguage(account.language)
        pumpPreferences.setVolumeUnit(account.unit.value)
        pumpPreferences.setProducts(account.products)
        volumeUnitNotifier.emitVolumeUnit(account.unit)
    }

    /**
     * Reads the preferences when called, not when the returned Single is subscribed.
     */
    fun loadAccount(): Single<UserProfileStorage> {
        val email = pumpPreferences.getEmail()
        val userName = pumpPreferences.getUserName()
        val unit = VolumeConverter.volumeUnitFor(pumpPreferences.getVolumeUnit())
        val language = pumpPreferences.getLanguage()
        val products = pumpPreferences.getProducts()
        val account = UserProfileStorage(userName,email,language,unit,products)
        return Single.just(account)
    }
}
