/*
 * Supplies a FirstSessionBridge from AppModule2.provideTimeProvider; each get() calls the module
 * anew through the static provideData.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import firstsession.FirstSessionBridge;

public final class ModuleDataFactory implements Factory<FirstSessionBridge> {
   private final AppModule2 module;

   public ModuleDataFactory(AppModule2 module) {
      this.module = module;
   }

   public static ModuleDataFactory create(AppModule2 module) {
      return new ModuleDataFactory(module);
   }

   public static FirstSessionBridge provideData(AppModule2 module) {
      // A null from the module throws NullPointerException rather than being returned.
      return Preconditions.checkNotNullFromProvides(module.provideTimeProvider());
   }

   @Override
   public FirstSessionBridge get() {
      return provideData(this.module);
   }
}
