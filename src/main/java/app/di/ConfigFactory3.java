/*
 * Yields a StateRelay, the type ApiClientFactory takes as input, through
 * ValnoRoModule.provideValnoRoStateProxy with no arguments.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import state.StateRelay;

/**
 * Supplies the StateRelay that ValnoRoModule.provideValnoRoStateProxy returns, asking the
 * module again on every get().
 */
public final class ConfigFactory3 implements Factory<StateRelay> {
   private final ValnoRoModule module;

   public ConfigFactory3(ValnoRoModule module) {
      this.module = module;
   }

   public static ConfigFactory3 create(ValnoRoModule module) {
      return new ConfigFactory3(module);
   }

   public static StateRelay provideConfig(ValnoRoModule module) {
      // NullPointerException is thrown if the module returns null, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideValnoRoStateProxy());
   }

   @Override
   public StateRelay get() {
      return provideConfig(this.module);
   }
}
