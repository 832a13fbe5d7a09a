/*
 * Produces a ValnoRoStateProvider on each get() call. The StateRelay provider is resolved first,
 * then that relay and the stored module go to ValnoRoModule.provideValnoRoState.
 */
package app.di;

import app.prinerel.ValnoRoStateProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import state.StateRelay;

/**
 * Builds ValnoRoStateProvider from a StateRelay, the same type ConfigFactory3 supplies.
 */
public final class ApiClientFactory implements Factory<ValnoRoStateProvider> {
   /**
    * Resolved on every get(), so each call hands the module whatever this provider yields at that
    * moment.
    */
   private final Provider<StateRelay> configProvider;
   private final ValnoRoModule module;

   public ApiClientFactory(ValnoRoModule module, Provider<StateRelay> configProvider) {
      this.module = module;
      this.configProvider = configProvider;
   }

   public static ApiClientFactory create(ValnoRoModule module, Provider<StateRelay> configProvider) {
      return new ApiClientFactory(module, configProvider);
   }

   /**
    * A null from provideValnoRoState throws NullPointerException.
    */
   public static ValnoRoStateProvider provideApiClient(ValnoRoModule module, StateRelay stateRelay) {
      return Preconditions.checkNotNullFromProvides(module.provideValnoRoState(stateRelay));
   }

   @Override
   public ValnoRoStateProvider get() {
      // The static path takes an already resolved StateRelay, while get() feeds it from
      // configProvider.
      return provideApiClient(this.module, this.configProvider.get());
   }
}
