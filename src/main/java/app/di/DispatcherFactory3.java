/*
 * Gives out the kotlinx main coroutine dispatcher held by AppModule2. get() defers to the static
 * provideDispatcher, which callers can also use with a module directly.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Supplies MainCoroutineDispatcher from AppModule2.provideMainDispatcher.
 */
public final class DispatcherFactory3 implements Factory<MainCoroutineDispatcher> {
   private final AppModule2 module;

   public DispatcherFactory3(AppModule2 module) {
      this.module = module;
   }

   public static DispatcherFactory3 create(AppModule2 module) {
      return new DispatcherFactory3(module);
   }

   public static MainCoroutineDispatcher provideDispatcher(AppModule2 module) {
      // The module's result is null-checked, and a null raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideMainDispatcher());
   }

   @Override
   public MainCoroutineDispatcher get() {
      return provideDispatcher(this.module);
   }
}
