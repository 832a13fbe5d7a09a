/*
 * Supplies app-wide timing pieces: the io Scheduler from provideIoScheduler is passed, with
 * PumpPreferences, into PumpSessionTimer, and AlarmScheduler is built on the Application held by
 * the module. The timers are unscoped, so each injection creates a new one; provideSyncScheduler
 * is open, so a subclass can substitute another SessionTimer.
 */
package app.di

import android.app.Application
import app.timer.AlarmScheduler
import app.timing.CancellableTimer
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import cydetia.PumpSessionTimer
import cydetia.SessionTimer
import app.settings.PumpPreferences
import io.reactivex.schedulers.Schedulers

@Module
open class ApplicationModule(private val context: Application) {

    @Provides
    open fun provideSyncScheduler(scheduler: Scheduler, pumpPreferences: PumpPreferences): SessionTimer =
        PumpSessionTimer(scheduler, pumpPreferences)

    @Provides
    fun provideAnalyticsTracker(): CancellableTimer = AlarmScheduler(context)

    @Provides
    fun provideIoScheduler(): Scheduler = Schedulers.io()
}
