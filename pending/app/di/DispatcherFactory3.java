package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ls.k0_2;

/**
 * Supplies k0_2 from AppModule2.provideMainDispatcher.
 */
public final class DispatcherFactory3 implements Factory<k0_2> {
   private final AppModule2 module;

   public DispatcherFactory3(AppModule2 module) {
      this.module = module;
   }

   public static DispatcherFactory3 create(AppModule2 module) {
      return new DispatcherFactory3(module);
   }

   /**
    * Throws NullPointerException when the module returns null.
    */
   public static k0_2 provideDispatcher(AppModule2 module) {
      return Preconditions.checkNotNullFromProvides(module.provideMainDispatcher());
   }

   @Override
   public k0_2 get() {
      return provideDispatcher(this.module);
   }
}
