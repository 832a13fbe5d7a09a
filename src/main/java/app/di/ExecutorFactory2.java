/*
 * Supplies an AuthHeaderInterceptor built by NetworkModule.provideHeadersInterceptor from
 * PumpPreferences that are resolved on each get.
 */
package app.di;

import app.settings.PumpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import network.interceptors.AuthHeaderInterceptor;

public final class ExecutorFactory2 implements Factory<AuthHeaderInterceptor> {
  private final NetworkModule module;

  /**
   * Source of the PumpPreferences passed to the interceptor. It is asked again on every get, and
   * the factory never holds the result itself.
   */
  private final Provider<PumpPreferences> providerProvider;

  public ExecutorFactory2(NetworkModule module, Provider<PumpPreferences> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ExecutorFactory2 create(NetworkModule module,
      Provider<PumpPreferences> providerProvider) {
    return new ExecutorFactory2(module, providerProvider);
  }

  public static AuthHeaderInterceptor provideExecutor(NetworkModule instance,
      PumpPreferences param) {
    // Callable without a factory instance, and a null interceptor throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHeadersInterceptor(param));
  }

  @Override
  public AuthHeaderInterceptor get() {
    return provideExecutor(module, providerProvider.get());
  }
}
