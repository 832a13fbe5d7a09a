/*
 * Supplies a Navigator from FirmwareActivityModule.provideFirmwareNavigator, asking the module
 * again on each get().
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory3 implements Factory<Navigator> {
   private final FirmwareActivityModule module;

   public LoggerFactory3(FirmwareActivityModule module) {
      this.module = module;
   }

   public static LoggerFactory3 create(FirmwareActivityModule module) {
      return new LoggerFactory3(module);
   }

   public static Navigator provideLogger(FirmwareActivityModule module) {
      // A null from the module throws NullPointerException. FirmwareActivityModule also backs
      // MacAddressFactory and MacAddressConnectionFactory.
      return Preconditions.checkNotNullFromProvides(module.provideFirmwareNavigator());
   }

   @Override
   public Navigator get() {
      return provideLogger(this.module);
   }
}
