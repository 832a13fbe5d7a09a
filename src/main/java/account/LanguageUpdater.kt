/*
 * Replaces a profile's locale with the device default when isValidCodeFormat returns false and
 * marks the profile for a server update; otherwise the profile passes through unchanged.
 */
package account

import app.extensions2.localeKey
import com.welvatec.elviepump.util.isValidCodeFormat
import domain.UserProfileData
import io.reactivex.Single
import java.util.Locale

class LanguageUpdater : SetUserLanguageUseCase {

    override fun setLanguage(userAccount: UserProfileData): Single<UserProfileData> {
        var account = userAccount
        if (!account.locale.isValidCodeFormat()) {
            account = account.copy(locale = Locale.getDefault().localeKey(), shouldBeUpdated = true)
        }
        return Single.just(account)
    }
}
