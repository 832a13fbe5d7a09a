/*
 * Builds a FeatureGate on every get(). A Navigator, an AnalyticsTracker and a
 * StartBreastSideServiceUseCase are resolved from their providers and handed, with the stored
 * AppModule2, to the static provideBluetoothManager.
 */
package app.di;

import analytics.tracking.AnalyticsTracker;
import app.mapping.FeatureGate;
import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import usecase.StartBreastSideServiceUseCase;

/**
 * Supplies FeatureGate through AppModule2.providePumpLifecycleObserver, which takes a Navigator,
 * an AnalyticsTracker and a StartBreastSideServiceUseCase.
 */
public final class BluetoothManagerFactory implements Factory<FeatureGate> {
   /**
    * adapterProvider supplies the AnalyticsTracker argument; get() shows how each provider maps to
    * a parameter.
    */
   private final Provider<AnalyticsTracker> adapterProvider;
   private final Provider<StartBreastSideServiceUseCase> clockProvider;
   private final AppModule2 module;
   private final Provider<Navigator> storeProvider;

   public BluetoothManagerFactory(AppModule2 module, Provider<Navigator> storeProvider, Provider<AnalyticsTracker> adapterProvider, Provider<StartBreastSideServiceUseCase> clockProvider) {
      this.module = module;
      this.storeProvider = storeProvider;
      this.adapterProvider = adapterProvider;
      this.clockProvider = clockProvider;
   }

   public static BluetoothManagerFactory create(AppModule2 module, Provider<Navigator> storeProvider, Provider<AnalyticsTracker> adapterProvider, Provider<StartBreastSideServiceUseCase> clockProvider) {
      return new BluetoothManagerFactory(module, storeProvider, adapterProvider, clockProvider);
   }

   /**
    * The timeSource parameter is the StartBreastSideServiceUseCase and goes third to
    * providePumpLifecycleObserver. A null result throws NullPointerException.
    */
   public static FeatureGate provideBluetoothManager(AppModule2 module, Navigator navigator, AnalyticsTracker analyticsTracker, StartBreastSideServiceUseCase timeSource) {
      return Preconditions.checkNotNullFromProvides(module.providePumpLifecycleObserver(navigator, analyticsTracker, timeSource));
   }

   @Override
   public FeatureGate get() {
      // Providers are resolved in argument order: Navigator, then AnalyticsTracker, then the use
      // case.
      return provideBluetoothManager(this.module, this.storeProvider.get(), this.adapterProvider.get(), this.clockProvider.get());
   }
}
