package app.di;

import app.auth.TokenAuthenticator;
import jr.a_2;
import network.interceptors.AuthHeaderInterceptor;
import network.interceptors.PumpAuthInterceptor;
import network.interceptors.ServerErrorInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient from NetworkModule and five providers. Match each provider to its input
 * by type parameter; for example, authInterceptorProvider supplies the TokenAuthenticator.
 */
public final class OkHttpClientFactory implements eq.d_2<OkHttpClient> {
  private final NetworkModule module;

  private final a_2<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final a_2<TokenAuthenticator> authInterceptorProvider;

  private final a_2<ServerErrorInterceptor> retryInterceptorProvider;

  private final a_2<PumpAuthInterceptor> headerInterceptorProvider;

  private final a_2<AuthHeaderInterceptor> cacheInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module,
      a_2<HttpLoggingInterceptor> loggingInterceptorProvider,
      a_2<TokenAuthenticator> authInterceptorProvider,
      a_2<ServerErrorInterceptor> retryInterceptorProvider,
      a_2<PumpAuthInterceptor> headerInterceptorProvider,
      a_2<AuthHeaderInterceptor> cacheInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  public static OkHttpClientFactory create(NetworkModule module,
      a_2<HttpLoggingInterceptor> loggingInterceptorProvider,
      a_2<TokenAuthenticator> authInterceptorProvider,
      a_2<ServerErrorInterceptor> retryInterceptorProvider,
      a_2<PumpAuthInterceptor> headerInterceptorProvider,
      a_2<AuthHeaderInterceptor> cacheInterceptorProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, authInterceptorProvider, retryInterceptorProvider, headerInterceptorProvider, cacheInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, TokenAuthenticator authInterceptor,
      ServerErrorInterceptor retryInterceptor, PumpAuthInterceptor headerInterceptor,
      AuthHeaderInterceptor cacheInterceptor) {
    // Arguments go to NetworkModule.provideOkHttpClient in the order they arrive. All five types
    // differ, so a reorder here fails to compile instead of mis-wiring.
    return eq.g_2.d(instance.provideOkHttpClient(loggingInterceptor, authInterceptor, retryInterceptor, headerInterceptor, cacheInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are asked in field order: logging,
    // TokenAuthenticator, ServerErrorInterceptor, PumpAuthInterceptor, AuthHeaderInterceptor.
    // Every call asks all five again.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), authInterceptorProvider.get(), retryInterceptorProvider.get(), headerInterceptorProvider.get(), cacheInterceptorProvider.get());
  }
}
