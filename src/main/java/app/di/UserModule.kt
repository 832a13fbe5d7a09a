/*
 * Supplies account bindings. Authentication and profile updates go through the API services, and
 * authentication and preference clearing share PumpPreferences. Time zone and language updaters
 * sit behind use-case interfaces. provideUserProfileRepository receives the UserAccountMapper
 * value returned by provideUserProfileRequestConverter. Singleton providers keep one instance per
 * component, while the navigator, the time zone updater and the TimeZoneProvider binding are
 * unscoped.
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
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import preferences.AccountRepository
import preferences.AccountStore
import profile.ProductDataSource
import profile.UserAccountMapper

@Module
class UserModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideAuthRepository(
        authPumpService: AuthPumpService,
        pumpPreferences: PumpPreferences
    ): AuthenticationUseCase =
        AuthenticationService(authPumpService, pumpPreferences)

    @Provides
    @Singleton
    fun provideSettingsRepository(pumpPreferences: PumpPreferences): ClearUserPreferencesUseCase =
        PumpPreferencesCleaner(pumpPreferences)

    @Provides
    fun provideProfileNavigator(): Navigator = ActivityNavigator(context)

    /**
     * Returns the injected AccountStore itself as AccountRepository, so both types resolve to the
     * same object, and that object is taken from the graph rather than built here.
     */
    @Provides
    @Singleton
    fun provideDataSource(impl: AccountStore): AccountRepository = impl

    @Provides
    fun provideTimeZoneProvider(timeZoneUtil: TimeZoneProvider): SetTimeZoneUseCase =
        TimeZoneUpdater(timeZoneUtil)

    /**
     * Returns TimeZoneProvider itself instead of constructing one, so every call yields the same
     * value even without a scope.
     */
    @Provides
    fun provideTimeZoneUtil(): TimeZoneProvider = TimeZoneProvider

    @Provides
    @Singleton
    fun provideClock(): SetUserLanguageUseCase = LanguageUpdater()

    @Provides
    @Singleton
    fun provideUserProfileRepository(
        apiPumpService: ApiPumpService,
        userProfileRequestConverter: UserAccountMapper
    ): UpdateUserProfileUseCase =
        UserProfileUpdater(apiPumpService, userProfileRequestConverter)

    /**
     * Hands out UserAccountMapper itself rather than a new instance. ProductDataSource below is
     * supplied the same way.
     */
    @Provides
    @Singleton
    fun provideUserProfileRequestConverter(): UserAccountMapper = UserAccountMapper

    @Provides
    @Singleton
    fun provideUserProfileResponseConverter(): ProductDataSource = ProductDataSource
}
