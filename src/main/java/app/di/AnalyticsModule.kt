/*
 * Supplies five unscoped bindings: three concrete classes built with no arguments, and two
 * interfaces bound to implementations (PumpStateSource to PumpStateStore, PumpDataRepository to
 * SessionRepository). Each injection point gets its own new instance, so these providers share no
 * state between consumers.
 */
package app.di

import app.command.CommandNotification
import ble.command.NotificationHub
import dagger.Module
import dagger.Provides
import pump.datapoint.NotificationSource
import app.injection2.PumpDataRepository
import app.injection2.PumpStateSource
import app.injection2.PumpStateStore
import app.injection2.SessionRepository

@Module
open class AnalyticsModule {

    @Provides
    fun provideDeviceStore(): CommandNotification = CommandNotification()

    @Provides
    fun provideSettingsStore(): NotificationHub = NotificationHub()

    @Provides
    fun provideLogStore(): NotificationSource = NotificationSource()

    @Provides
    fun provideEventTracker(): PumpStateSource = PumpStateStore()

    @Provides
    fun provideCrashReporter(): PumpDataRepository = SessionRepository()
}
