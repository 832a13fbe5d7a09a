/*
 * Supplies a Navigator from SplashModule.provideSplashNavigator, calling the module again on each
 * get().
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory2 implements Factory<Navigator> {
   private final SplashModule module;

   public CacheFactory2(SplashModule module) {
      this.module = module;
   }

   public static CacheFactory2 create(SplashModule module) {
      return new CacheFactory2(module);
   }

   public static Navigator provideCache(SplashModule module) {
      // Throws NullPointerException when the splash module returns null, so get() never yields
      // null.
      return Preconditions.checkNotNullFromProvides(module.provideSplashNavigator());
   }

   @Override
   public Navigator get() {
      return provideCache(this.module);
   }
}
