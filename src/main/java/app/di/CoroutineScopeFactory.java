/*
 * Supplies a ServerErrorInterceptor created by NetworkModule.provideErrorsLoggerInterceptor. get()
 * delegates to the static provideScope, which can also be used without an instance.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.interceptors.ServerErrorInterceptor;

public final class CoroutineScopeFactory implements Factory<ServerErrorInterceptor> {
   private final NetworkModule module;

   public CoroutineScopeFactory(NetworkModule module) {
      this.module = module;
   }

   public static CoroutineScopeFactory create(NetworkModule module) {
      return new CoroutineScopeFactory(module);
   }

   public static ServerErrorInterceptor provideScope(NetworkModule module) {
      // A null from the module is turned into a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(module.provideErrorsLoggerInterceptor());
   }

   @Override
   public ServerErrorInterceptor get() {
      return provideScope(this.module);
   }
}
