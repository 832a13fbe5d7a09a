/*
 * Supplies a PumpAuthInterceptor built by NetworkModule.provideAccessTokenInterceptor from a
 * TokenRefreshCheck fetched at each get.
 */
package app.di;

import app.auth.TokenRefreshCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import network.interceptors.PumpAuthInterceptor;

public final class ClientFactory2 implements Factory<PumpAuthInterceptor> {
  private final NetworkModule module;

  /**
   * Resolved on each get call, so the interceptor receives whatever instance this provider hands
   * out at that moment.
   */
  private final Provider<TokenRefreshCheck> providerProvider;

  public ClientFactory2(NetworkModule module, Provider<TokenRefreshCheck> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ClientFactory2 create(NetworkModule module,
      Provider<TokenRefreshCheck> providerProvider) {
    return new ClientFactory2(module, providerProvider);
  }

  public static PumpAuthInterceptor provideClient(NetworkModule instance,
      TokenRefreshCheck param) {
    // This static entry point bypasses the provider, and a null interceptor throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenInterceptor(param));
  }

  @Override
  public PumpAuthInterceptor get() {
    return provideClient(module, providerProvider.get());
  }
}
