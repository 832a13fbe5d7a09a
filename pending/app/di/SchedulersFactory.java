package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ls.g0_2;

/**
 * Supplies g0_2 from AppModule2.provideDefaultDispatcher.
 */
public final class SchedulersFactory implements Factory<g0_2> {
   private final AppModule2 module;

   public SchedulersFactory(AppModule2 module) {
      this.module = module;
   }

   public static SchedulersFactory create(AppModule2 module) {
      return new SchedulersFactory(module);
   }

   /**
    * Throws NullPointerException when the module returns null.
    */
   public static g0_2 provideSchedulers(AppModule2 module) {
      return Preconditions.checkNotNullFromProvides(module.provideDefaultDispatcher());
   }

   @Override
   public g0_2 get() {
      return provideSchedulers(this.module);
   }
}
