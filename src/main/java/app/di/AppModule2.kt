/*
 * Application-wide providers built around one Application instance. Most methods either construct
 * a fresh object per call or return an injected implementation under an interface type, so the
 * interface binding lives here rather than in the implementation. The lifecycle observer provider
 * also has a side effect: each call registers a new observer with the process lifecycle.
 */
package app.di

import analytics.tracking.AnalyticsTracker
import analytics.tracking.FirebaseAnalyticsTracker
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.insights.SessionInsightsTracker
import app.injection.InsightsRepository
import app.mapping.FeatureGate
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import app.schedulers.StateStreams
import app.session.alert.AlertResultRelay
import app.sessions.SessionsRepository
import usecase.StartBreastSideServiceUseCase
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.util.DispatcherProvider
import com.welvatec.elviepump.util.PumpLifecycleObserverImpl
import com.welvatec.elviepump.util.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import datetime.Clock
import firstsession.FirstSessionBridge
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import analytics.Analytics
import pumpanalytics.PumpAnalytics

class AppModule2(private val application: Application) {

    fun provideCrashReporter(): Clock = Clock()

    fun provideApplication(): Application = application

    fun provideContext(): Context = application

    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun provideMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    fun provideSdkVersion() = Build.VERSION.SDK_INT

    fun provideAppVersion(): String = "1.36.0"

    /**
     * Complex map key serialization makes Gson write maps whose keys are objects as arrays of
     * key/value pairs instead of using each key's toString.
     */
    fun provideGson(): Gson = GsonBuilder().enableComplexMapKeySerialization().create()

    fun provideSerializer(): AlertResultRelay = AlertResultRelay()

    fun providePumpLifecycleObserver(
        navigator: Navigator,
        analytics: AnalyticsTracker,
        startValnoRoServiceUseCase: StartBreastSideServiceUseCase
    ): FeatureGate {
        val pumpLifecycleObserver = PumpLifecycleObserverImpl(
            application, navigator, analytics, startValnoRoServiceUseCase
        )
        // Registering with the process lifecycle delivers app-wide foreground and background
        // callbacks; addObserver must run on the main thread, and calling this provider twice
        // registers two observers.
        ProcessLifecycleOwner.get().lifecycle.addObserver(pumpLifecycleObserver)

        return pumpLifecycleObserver
    }

    fun provideDefaultLocale(): Locale = Locale.getDefault()

    /**
     * Reads the first locale from the current resource configuration, which can differ from the
     * JVM default returned by provideDefaultLocale; the locales list needs API 24 or higher.
     */
    fun provideLocale(): Locale = application.resources.configuration.locales[0]

    fun provideEmailPattern() = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")

    fun provideMainHandler(): Handler = Handler(Looper.getMainLooper())

    fun provideMainLooper(): Looper = Looper.getMainLooper()

    fun provideCoroutinesDispatchers(coroutinesDispatchers: DispatcherProvider): StateStreams =
        coroutinesDispatchers

    fun provideInsightsUseCase(
        sessionsRepository: SessionsRepository, insightsRepository: InsightsRepository
    ): SessionInsightsTracker {
        return SessionInsightsTracker(sessionsRepository, insightsRepository)
    }

    fun provideFigmaAnalytics(figmaAnalytics: FirebaseAnalyticsTracker): AnalyticsTracker =
        figmaAnalytics

    fun provideRxSchedulers(rxSchedulers: SchedulerProvider): ConnectionStreams = rxSchedulers

    fun provideTimeProvider(): FirstSessionBridge = FirstSessionBridge()

    fun provideHomeIntent(context: Application): Intent =
        Intent(context, HomeActivity::class.java).apply {
            // CLEAR_TASK only takes effect together with NEW_TASK; with both set, any existing
            // task is cleared and HomeActivity starts as the new root.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

    fun provideAnalytics(pumpAnalytics: PumpAnalytics): Analytics = pumpAnalytics
}
