/*
 * Supplies a TokenRefreshCheck from NetworkModule.providePumpAuthorization, which is fed a
 * PumpPreferences and a RefreshTokenService. get pulls both from their providers on each call,
 * preferences first. The static provideRefreshTokenApi is the single place the module is called
 * and a null result is rejected.
 */
package app.di;

import app.auth.TokenRefreshCheck;
import app.settings.PumpPreferences;
import com.welvatec.elviepump.remote.service.RefreshTokenService;

import javax.inject.Provider;

public final class RefreshTokenApiFactory implements dagger.internal.Factory<TokenRefreshCheck> {
  private final NetworkModule module;

  /**
   * Supplies the PumpPreferences argument, which the module method takes first, ahead of the
   * RefreshTokenService.
   */
  private final Provider<PumpPreferences> dispatcherProvider;

  private final Provider<RefreshTokenService> refreshTokenServiceProvider;

  public RefreshTokenApiFactory(NetworkModule module,
      Provider<PumpPreferences> dispatcherProvider,
      Provider<RefreshTokenService> refreshTokenServiceProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.refreshTokenServiceProvider = refreshTokenServiceProvider;
  }

  public static RefreshTokenApiFactory create(NetworkModule module,
      Provider<PumpPreferences> dispatcherProvider,
      Provider<RefreshTokenService> refreshTokenServiceProvider) {
    return new RefreshTokenApiFactory(module, dispatcherProvider, refreshTokenServiceProvider);
  }

  public static TokenRefreshCheck provideRefreshTokenApi(NetworkModule instance,
      PumpPreferences dispatcher, RefreshTokenService refreshTokenService) {
    // Each call asks the module again, so any sharing of the result comes from scoping outside
    // this factory.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePumpAuthorization(dispatcher, refreshTokenService));
  }

  @Override
  public TokenRefreshCheck get() {
    return provideRefreshTokenApi(module, dispatcherProvider.get(), refreshTokenServiceProvider.get());
  }
}
