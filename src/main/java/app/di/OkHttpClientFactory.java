/*
 * Supplies an OkHttpClient from NetworkModule.provideOkHttpClient, which takes five collaborators:
 * an HttpLoggingInterceptor, a TokenAuthenticator, a ServerErrorInterceptor, a PumpAuthInterceptor
 * and an AuthHeaderInterceptor. The constructor only stores the module and the five providers, and
 * nothing is resolved until get. get pulls each collaborator in field order and passes them to the
 * static provideOkHttpClient, which is the only place the module is called, so its null check
 * covers every path.
 */
package app.di;

import app.auth.TokenAuthenticator;
import javax.inject.Provider;
import network.interceptors.AuthHeaderInterceptor;
import network.interceptors.PumpAuthInterceptor;
import network.interceptors.ServerErrorInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * The type parameter fixes each provider's slot in provideOkHttpClient. authInterceptorProvider
   * yields the TokenAuthenticator, retryInterceptorProvider the ServerErrorInterceptor,
   * headerInterceptorProvider the PumpAuthInterceptor and cacheInterceptorProvider the
   * AuthHeaderInterceptor.
   */
  private final Provider<TokenAuthenticator> authInterceptorProvider;

  private final Provider<ServerErrorInterceptor> retryInterceptorProvider;

  private final Provider<PumpAuthInterceptor> headerInterceptorProvider;

  private final Provider<AuthHeaderInterceptor> cacheInterceptorProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenAuthenticator> authInterceptorProvider,
      Provider<ServerErrorInterceptor> retryInterceptorProvider,
      Provider<PumpAuthInterceptor> headerInterceptorProvider,
      Provider<AuthHeaderInterceptor> cacheInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<TokenAuthenticator> authInterceptorProvider,
      Provider<ServerErrorInterceptor> retryInterceptorProvider,
      Provider<PumpAuthInterceptor> headerInterceptorProvider,
      Provider<AuthHeaderInterceptor> cacheInterceptorProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, authInterceptorProvider, retryInterceptorProvider, headerInterceptorProvider, cacheInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, TokenAuthenticator authInterceptor,
      ServerErrorInterceptor retryInterceptor, PumpAuthInterceptor headerInterceptor,
      AuthHeaderInterceptor cacheInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, authInterceptor, retryInterceptor, headerInterceptor, cacheInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // All five providers are called on every get in declaration order, so five lookups happen
    // before the module runs, and this factory caches no client.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), authInterceptorProvider.get(), retryInterceptorProvider.get(), headerInterceptorProvider.get(), cacheInterceptorProvider.get());
  }
}
