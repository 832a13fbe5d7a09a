/*
 * Supplies a datetime Clock from AppModule2.provideCrashReporter, calling the module again on
 * every get().
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import datetime.Clock;

public final class SettingsFactory3 implements Factory<Clock> {
   private final AppModule2 module;

   public SettingsFactory3(AppModule2 module) {
      this.module = module;
   }

   public static SettingsFactory3 create(AppModule2 module) {
      return new SettingsFactory3(module);
   }

   public static Clock provideSettings(AppModule2 module) {
      // Throws NullPointerException when the module returns null, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideCrashReporter());
   }

   @Override
   public Clock get() {
      return provideSettings(this.module);
   }
}
