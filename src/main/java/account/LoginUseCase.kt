/*
 * Runs the full sign-in flow as a function of email, password and a clear-preferences flag.
 * Authentication runs first, and only on its success is the server profile fetched, turned into an
 * account, saved and used to switch the app language, after which the local user record is reset.
 * With the flag set, stored pump data is wiped and the profile is converted without further
 * updates. Otherwise data is wiped only on an email change, and the profile passes through the
 * language, time-zone and server-update steps.
 */
package account

import analytics.tracking.AnalyticsTracker
import app.dao.PumpStateStore
import profile.ProductDataSource
import app.pump.storage.UserEntity
import app.profile.UserProfileStorage
import com.welvatec.elviepump.remote.service.ApiPumpService
import domain.UserProfileData
import io.reactivex.Completable
import io.reactivex.Single
import localization.LocalizationManager
import preferences.AccountRepository

@Suppress("LongParameterList")
class LoginUseCase(
    private val authenticationUseCase: AuthenticationUseCase,
    private val apiPumpService: ApiPumpService,
    private val userProfileConverter: ProductDataSource,
    private val yourAccountPersistenceAdapter: AccountRepository,
    private val userDao: PumpStateStore,
    private val localizationManager: LocalizationManager,
    private val setUserLanguageUseCase: SetUserLanguageUseCase,
    private val setTimeZoneUseCase: SetTimeZoneUseCase,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
    private val clearUserPreferencesUseCase: ClearUserPreferencesUseCase,
    private val analytics: AnalyticsTracker
) : (String, String, Boolean) -> Completable {

    override fun invoke(email: String, password: String, clearPreferences: Boolean): Completable =
        Completable.defer {
            authenticationUseCase.authenticate(email, password)
                .andThen(
                    Completable.defer
                    {
                        // Deferred so the profile request is built and sent only after
                        // authentication completes.
                        syncProfile(clearPreferences)
                    }
                )
        }

    private fun syncProfile(clearPreferences: Boolean): Completable =
        apiPumpService.getUserProfileSingle()
            .flatMap { userProfile ->
                val account =
                    when (clearPreferences) {
                        true ->
                            clearUserPreferencesUseCase.clear()
                                .andThen(userProfileConverter.observeSummary(userProfile))

                        else ->
                            userProfileConverter.observeProducts(userProfile)
                                .flatMap { userAccount ->
                                    clearUserPreferencesUseCase.clearIfEmailChanged(userAccount.email)
                                        .toSingleDefault(userAccount)
                                }
                                .flatMap { updateAccount(it) }
                                .map { it.toUserProfile() }
                    }
                // Runs after either branch yields an account: the first id in the profile
                // response's data, if there is one, is passed to removeAccount and set as the
                // analytics user id.
                account.doOnSuccess {
                    userProfile.data?.firstOrNull()?.id?.let { id ->
                        yourAccountPersistenceAdapter.removeAccount(id)
                        analytics.setUserId(id)
                    }
                }
            }
            .flatMap { yourAccountPersistenceAdapter.saveAccount(it) }
            .flatMapCompletable {
                // The saved account's language drives the app locale before the user record is
                // reset.
                localizationManager.changeLanguage(
                    it.language
                )
            }
            .andThen(Completable.fromAction { resetUserRecord() })

    /**
     * Either of the first two steps may set shouldBeUpdated, and the last step calls the server
     * only when it is set.
     */
    private fun updateAccount(userAccount: UserProfileData): Single<UserProfileData> =
        setUserLanguageUseCase.setLanguage(userAccount)
            .flatMap(setTimeZoneUseCase::setTimeZone)
            .flatMap(updateUserProfileUseCase::updateUserProfile)

    private fun UserProfileData.toUserProfile(): UserProfileStorage =
        UserProfileStorage(userName, email, locale, unit, products)

    private fun resetUserRecord() {
        // A default UserEntity replaces whatever state was stored before this login.
        userDao.updateState(UserEntity())
    }
}
