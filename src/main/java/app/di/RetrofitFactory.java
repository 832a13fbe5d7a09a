/*
 * Supplies a Retrofit from NetworkModule.provideRetrofit using four inputs, each resolved from its
 * own handle on every get(): a Gson converter factory, an OkHttpClient, an RxJava2 call adapter
 * factory and an HttpUrl. Unlike ApiRetrofitFactory, it also takes the HttpUrl.
 * RxCallAdapterFactory supplies the call adapter type from the same module class.
 */
package app.di;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<GsonConverterFactory> converterProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RxJava2CallAdapterFactory> callAdapterProvider;

  private final Provider<HttpUrl> urlProvider;

  public RetrofitFactory(NetworkModule module, Provider<GsonConverterFactory> converterProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider, Provider<HttpUrl> urlProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.clientProvider = clientProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.urlProvider = urlProvider;
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<GsonConverterFactory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider, Provider<HttpUrl> urlProvider) {
    return new RetrofitFactory(module, converterProvider, clientProvider, callAdapterProvider, urlProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, GsonConverterFactory converterProvider,
      OkHttpClient clientProvider, RxJava2CallAdapterFactory callAdapterProvider,
      HttpUrl urlProvider) {
    // checkNotNullFromProvides null-checks the module's Retrofit and throws a NullPointerException
    // instead of returning null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRetrofit(converterProvider, clientProvider, callAdapterProvider, urlProvider));
  }

  @Override
  public Retrofit get() {
    // Handles are read left to right: converter, client, call adapter, URL. A handle that throws
    // stops the rest, and no Retrofit is built.
    return provideInstance(module, converterProvider.get(), clientProvider.get(), callAdapterProvider.get(), urlProvider.get());
  }
}
