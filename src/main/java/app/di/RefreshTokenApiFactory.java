package app.di;

import app.auth.TokenRefreshCheck;
import app.settings.PumpPreferences;
import com.welvatec.elviepump.remote.service.RefreshTokenService;

import jr.a_2;

/**
 * Supplies the TokenRefreshCheck built by NetworkModule.providePumpAuthorization from a
 * PumpPreferences and a RefreshTokenService.
 */
public final class RefreshTokenApiFactory implements eq.d_2<TokenRefreshCheck> {
  private final NetworkModule module;

  private final a_2<PumpPreferences> dispatcherProvider;

  private final a_2<RefreshTokenService> refreshTokenServiceProvider;

  public RefreshTokenApiFactory(NetworkModule module,
      a_2<PumpPreferences> dispatcherProvider,
      a_2<RefreshTokenService> refreshTokenServiceProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.refreshTokenServiceProvider = refreshTokenServiceProvider;
  }

  public static RefreshTokenApiFactory create(NetworkModule module,
      a_2<PumpPreferences> dispatcherProvider,
      a_2<RefreshTokenService> refreshTokenServiceProvider) {
    return new RefreshTokenApiFactory(module, dispatcherProvider, refreshTokenServiceProvider);
  }

  public static TokenRefreshCheck provideRefreshTokenApi(NetworkModule instance,
      PumpPreferences dispatcher, RefreshTokenService refreshTokenService) {
    // Preferences go first and the service second, matching the module method's parameter order.
    return eq.g_2.d(instance.providePumpAuthorization(dispatcher, refreshTokenService));
  }

  @Override
  public TokenRefreshCheck get() {
    // Both providers are asked again on each call, preferences before service. This factory keeps
    // no state beyond the module and the two providers.
    return provideRefreshTokenApi(module, dispatcherProvider.get(), refreshTokenServiceProvider.get());
  }
}
