/*
 * Wraps one PumpPreferences in several PreferenceSource variants and creates plain or encrypted
 * PreferenceStore instances from a shared factory. The source providers differ only in the wrapper
 * class they choose, so which provider a consumer gets decides the behaviour, not the underlying
 * store.
 */
package app.di

import android.app.Application
import app.meltavel.AltIntPreferenceSource
import app.meltavel.BooleanPreferenceSource
import app.meltavel.IntPreferenceSource
import app.meltavel.PreferenceSource
import app.meltavel.ResetPrimaryStringSource
import app.meltavel.ResetSecondaryStringSource
import app.meltavel.UnsupportedIntPreferenceSource
import app.settings.PreferenceStore
import app.settings.PumpPreferences
import preferences.PreferenceStoreFactory

open class PreferencesModule(private val application: Application) {

    /**
     * Provider names and wrapper classes do not line up by type; for example the cache store uses
     * IntPreferenceSource while the timer store uses UnsupportedIntPreferenceSource.
     */
    fun provideCacheStore(pumpPreferences: PumpPreferences): PreferenceSource =
        IntPreferenceSource(pumpPreferences)

    fun provideAlertStore(pumpPreferences: PumpPreferences): PreferenceSource =
        ResetSecondaryStringSource(pumpPreferences)

    fun provideUserStore(pumpPreferences: PumpPreferences): PreferenceSource =
        BooleanPreferenceSource(pumpPreferences)

    fun provideSettingsStore(pumpPreferences: PumpPreferences): PreferenceSource =
        ResetPrimaryStringSource(pumpPreferences)

    fun provideTimerStore(pumpPreferences: PumpPreferences): PreferenceSource =
        UnsupportedIntPreferenceSource(pumpPreferences)

    fun provideLogStore(pumpPreferences: PumpPreferences): PreferenceSource =
        AltIntPreferenceSource(pumpPreferences)

    fun provideDefaultPreferenceStorage(
        preferenceStorageFactory: PreferenceStoreFactory
    ): PreferenceStore {
        return preferenceStorageFactory.createPreferences()
    }

    /**
     * Uses the same factory as the default storage, but createEncryptedPreferences yields the
     * encrypted variant.
     */
    fun provideSecurePreferenceStorage(
        preferenceStorageFactory: PreferenceStoreFactory
    ): PreferenceStore {
        return preferenceStorageFactory.createEncryptedPreferences()
    }
}
