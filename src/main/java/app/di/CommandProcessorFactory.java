/*
 * Assembles a SollaLorInteractor on each get(). Five providers are resolved and passed, with the
 * stored InsightsContextModule, to the static provideCommandProcessor, which forwards them to the
 * module and rejects a null result.
 */
package app.di;

import app.injection.domain.ObservePumpSessions;
import app.injection.domain.ShouldUpdatePumps;
import app.insights.usecase.InsightsAvailableUseCase;
import app.pump2.PumpApi;
import app.settings.PumpPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sollalor.SollaLorInteractor;

/**
 * Builds SollaLorInteractor through InsightsContextModule.provideInsightsInteractor from
 * five dependencies: PumpApi, PumpPreferences, ShouldUpdatePumps, ObservePumpSessions and
 * InsightsAvailableUseCase.
 */
public final class CommandProcessorFactory implements Factory<SollaLorInteractor> {
   /**
    * Maps to parameters as follows: analyticsProvider feeds insightsAvailable, deviceProvider
    * preferences, policyProvider observePumpSessions, routerProvider pumpApi and storeProvider
    * shouldUpdatePumps.
    */
   private final Provider<InsightsAvailableUseCase> analyticsProvider;
   private final Provider<PumpPreferences> deviceProvider;
   private final InsightsContextModule module;
   private final Provider<ObservePumpSessions> policyProvider;
   private final Provider<PumpApi> routerProvider;
   private final Provider<ShouldUpdatePumps> storeProvider;

   /**
    * The constructor and create take providers in the same order as the parameters of
    * provideCommandProcessor after the module. When adding a dependency, keep it at the matching
    * position in all three and in get().
    */
   public CommandProcessorFactory(InsightsContextModule module, Provider<PumpApi> routerProvider, Provider<PumpPreferences> deviceProvider, Provider<ShouldUpdatePumps> storeProvider, Provider<ObservePumpSessions> policyProvider, Provider<InsightsAvailableUseCase> analyticsProvider) {
      this.module = module;
      this.routerProvider = routerProvider;
      this.deviceProvider = deviceProvider;
      this.storeProvider = storeProvider;
      this.policyProvider = policyProvider;
      this.analyticsProvider = analyticsProvider;
   }

   public static CommandProcessorFactory create(InsightsContextModule module, Provider<PumpApi> routerProvider, Provider<PumpPreferences> deviceProvider, Provider<ShouldUpdatePumps> storeProvider, Provider<ObservePumpSessions> policyProvider, Provider<InsightsAvailableUseCase> analyticsProvider) {
      return new CommandProcessorFactory(module, routerProvider, deviceProvider, storeProvider, policyProvider, analyticsProvider);
   }

   public static SollaLorInteractor provideCommandProcessor(InsightsContextModule module, PumpApi pumpApi, PumpPreferences preferences, ShouldUpdatePumps shouldUpdatePumps, ObservePumpSessions observePumpSessions, InsightsAvailableUseCase insightsAvailable) {
      return Preconditions.checkNotNullFromProvides(module.provideInsightsInteractor(pumpApi, preferences, shouldUpdatePumps, observePumpSessions, insightsAvailable));
   }

   @Override
   public SollaLorInteractor get() {
      // Providers are resolved left to right, so PumpApi is obtained first and
      // InsightsAvailableUseCase last. An exception from any provider stops the build before the
      // module is called.
      return provideCommandProcessor(this.module, this.routerProvider.get(), this.deviceProvider.get(), this.storeProvider.get(), this.policyProvider.get(), this.analyticsProvider.get());
   }
}
