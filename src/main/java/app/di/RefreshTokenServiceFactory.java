package app.di;

import com.welvatec.elviepump.remote.service.RefreshTokenService;

import jr.a_2;

import retrofit2.Retrofit;

/**
 * Builds RefreshTokenService from a Retrofit handle via ApiClientModule. Two factories produce
 * Retrofit, so which instance is used depends on the one backing retrofitProvider.
 */
public final class RefreshTokenServiceFactory implements eq.d_2<RefreshTokenService> {
  private final ApiClientModule module;

  private final a_2<Retrofit> retrofitProvider;

  public RefreshTokenServiceFactory(ApiClientModule module,
      a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RefreshTokenServiceFactory create(ApiClientModule module,
      a_2<Retrofit> retrofitProvider) {
    return new RefreshTokenServiceFactory(module, retrofitProvider);
  }

  public static RefreshTokenService provideInstance(ApiClientModule module, Retrofit retrofitProvider) {
    return eq.g_2.d(module.provideRefreshTokenService(retrofitProvider));
  }

  @Override
  public RefreshTokenService get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
