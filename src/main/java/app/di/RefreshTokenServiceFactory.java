/*
 * Supplies a RefreshTokenService by passing a Retrofit, read from its handle on every get(), to
 * ApiClientModule.provideRefreshTokenService. Retrofit is the type that both ApiRetrofitFactory
 * and RetrofitFactory produce.
 */
package app.di;

import com.welvatec.elviepump.remote.service.RefreshTokenService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RefreshTokenServiceFactory implements dagger.internal.Factory<RefreshTokenService> {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RefreshTokenServiceFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RefreshTokenServiceFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RefreshTokenServiceFactory(module, retrofitProvider);
  }

  public static RefreshTokenService provideInstance(ApiClientModule module, Retrofit retrofitProvider) {
    // A null from the module becomes a NullPointerException through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRefreshTokenService(retrofitProvider));
  }

  @Override
  public RefreshTokenService get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
