/*
 * Account and cloud-service providers tied to one Context. Each use-case interface is bound to a
 * concrete implementation built from injected services or PumpPreferences, and the navigator is
 * created from the module's own context.
 */
package app.di

import account.AuthenticationService
import account.AuthenticationUseCase
import account.ClearUserPreferencesUseCase
import account.LanguageUpdater
import account.PumpPreferencesCleaner
import account.SetTimeZoneUseCase
import account.SetUserLanguageUseCase
import account.TimeZoneUpdater
import account.UpdateUserProfileUseCase
import account.UserProfileUpdater
import android.content.Context
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.remote.service.AuthPumpService
import com.welvatec.elviepump.util.TimeZoneProvider
import preferences.AccountRepository
import preferences.AccountStore
import profile.ProductDataSource
import profile.UserAccountMapper

class CloudServiceModule(
    private val context: Context
) {

    fun provideSharedPreferencesAdapter(sharedPreferencesAdapter: AccountStore): AccountRepository =
        sharedPreferencesAdapter

    fun provideAuthRepository(
        authPumpService: AuthPumpService, pumpPreferences: PumpPreferences
    ): AuthenticationUseCase = AuthenticationService(authPumpService, pumpPreferences)

    fun provideMeltaVel(pumpPreferences: PumpPreferences): ClearUserPreferencesUseCase =
        PumpPreferencesCleaner(pumpPreferences)

    /**
     * Builds a new ActivityNavigator on each call, wrapping the Context this module was created
     * with.
     */
    fun provideNavigator(): Navigator = ActivityNavigator(context)

    fun provideTimeZoneProvider(timeZoneUtil: TimeZoneProvider): SetTimeZoneUseCase =
        TimeZoneUpdater(timeZoneUtil)

    /**
     * TimeZoneProvider is an object, so this returns the one shared instance rather than creating
     * a new one.
     */
    fun provideTimeZoneUtil(): TimeZoneProvider {
        return TimeZoneProvider
    }

    fun provideClock(): SetUserLanguageUseCase = LanguageUpdater()

    /**
     * The profile updater needs both the API service and a UserAccountMapper to turn profile data
     * into requests.
     */
    fun provideRemoteRepository(
        apiPumpService: ApiPumpService, userProfileRequestConverter: UserAccountMapper
    ): UpdateUserProfileUseCase =
        UserProfileUpdater(apiPumpService, userProfileRequestConverter)

    /**
     * Both converters are Kotlin objects, so this and the next provider return the same singleton
     * on every call.
     */
    fun provideRequestConverter(): UserAccountMapper = UserAccountMapper

    fun provideResponseConverter(): ProductDataSource = ProductDataSource
}
