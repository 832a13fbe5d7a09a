/*
 * Supplies an AlertResultRelay from AppModule2.provideSerializer; AlertResultRelay is the type
 * AuthRepositoryFactory passes to SessionAlertModule.
 */
package app.di;

import app.session.alert.AlertResultRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PumpStateFactory implements Factory<AlertResultRelay> {
   private final AppModule2 module;

   public PumpStateFactory(AppModule2 module) {
      this.module = module;
   }

   public static PumpStateFactory create(AppModule2 module) {
      return new PumpStateFactory(module);
   }

   public static AlertResultRelay providePumpState(AppModule2 module) {
      // Calls the module on every get() and throws NullPointerException if it returns null.
      return Preconditions.checkNotNullFromProvides(module.provideSerializer());
   }

   @Override
   public AlertResultRelay get() {
      return providePumpState(this.module);
   }
}
