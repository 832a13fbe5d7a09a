/*
 * Supplies the insights screen's Navigator and SollaLorInteractor, both unscoped and rebuilt on
 * each injection. The interactor receives the pump API, the preferences and three use cases. They
 * are passed by position, so the argument order must match the SollaLorInteractor constructor.
 */
package app.di

import android.content.Context
import app.injection.domain.ObservePumpSessions
import app.injection.domain.ShouldUpdatePumps
import app.insights.usecase.InsightsAvailableUseCase
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import app.pump2.PumpApi
import app.settings.PumpPreferences
import dagger.Module
import dagger.Provides
import sollalor.SollaLorInteractor

@Module
class InsightsContextModule constructor(private val context: Context) {

    @Provides
    fun provideNavigator(): Navigator = ActivityNavigator(context)

    @Provides
    fun provideInsightsInteractor(
        pumpBluetoothManager: PumpApi,
        pumpPreferences: PumpPreferences,
        areAnyPumpsReadyToUpgradeUseCase: ShouldUpdatePumps,
        observeConnectionStatus: ObservePumpSessions,
        observeInsightsAvailableUseCase: InsightsAvailableUseCase
    ): SollaLorInteractor =
        SollaLorInteractor(
            pumpBluetoothManager,
            pumpPreferences,
            areAnyPumpsReadyToUpgradeUseCase,
            observeConnectionStatus,
            observeInsightsAvailableUseCase
        )
}
