/*
 * Hands out the default coroutine dispatcher held by AppModule2; DispatcherFactory3 does the same
 * for the main dispatcher. get() asks the module each time.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies CoroutineDispatcher from AppModule2.provideDefaultDispatcher.
 */
public final class SchedulersFactory implements Factory<CoroutineDispatcher> {
   private final AppModule2 module;

   public SchedulersFactory(AppModule2 module) {
      this.module = module;
   }

   public static SchedulersFactory create(AppModule2 module) {
      return new SchedulersFactory(module);
   }

   public static CoroutineDispatcher provideSchedulers(AppModule2 module) {
      // A null dispatcher from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideDefaultDispatcher());
   }

   @Override
   public CoroutineDispatcher get() {
      return provideSchedulers(this.module);
   }
}
