/*
 * Supplies an OkHttpClient from ApiClientModule.provideOkHttpClient, which receives an
 * HttpLoggingInterceptor and an AuthHeaderInterceptor. Each get call pulls both interceptors from
 * their providers, logging first, then hands them to the static provideAuthOkHttpClient, so the
 * null check there covers both the instance path and direct static use.
 */
package app.di;

import javax.inject.Provider;
import network.interceptors.AuthHeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AuthClientFactory3 implements dagger.internal.Factory<OkHttpClient> {
  private final ApiClientModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AuthHeaderInterceptor> headerInterceptorProvider;

  public AuthClientFactory3(ApiClientModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  public static AuthClientFactory3 create(ApiClientModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> headerInterceptorProvider) {
    return new AuthClientFactory3(module, loggingInterceptorProvider, headerInterceptorProvider);
  }

  /**
   * A null client from the module fails here with a NullPointerException instead of reaching the
   * graph. The two parameters have distinct types, so a swapped argument order would not compile.
   */
  public static OkHttpClient provideAuthOkHttpClient(ApiClientModule instance,
      HttpLoggingInterceptor loggingInterceptor, AuthHeaderInterceptor headerInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, headerInterceptor));
  }

  @Override
  public OkHttpClient get() {
    return provideAuthOkHttpClient(module, loggingInterceptorProvider.get(), headerInterceptorProvider.get());
  }
}
