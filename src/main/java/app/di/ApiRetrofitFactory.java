/*
 * Supplies a Retrofit by calling ApiClientModule.provideRetrofit with a Gson converter factory, an
 * OkHttpClient and an RxJava2 call adapter factory, each pulled from its handle when get() runs.
 * The module is held directly, not through a handle. RefreshTokenServiceFactory takes a Retrofit,
 * the type that both this class and RetrofitFactory supply.
 */
package app.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final ApiClientModule module;

  private final Provider<GsonConverterFactory> converterProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RxJava2CallAdapterFactory> callAdapterProvider;

  public ApiRetrofitFactory(ApiClientModule module, Provider<GsonConverterFactory> converterProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.clientProvider = clientProvider;
    this.callAdapterProvider = callAdapterProvider;
  }

  public static ApiRetrofitFactory create(ApiClientModule module,
      Provider<GsonConverterFactory> converterProvider, Provider<OkHttpClient> clientProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider) {
    return new ApiRetrofitFactory(module, converterProvider, clientProvider, callAdapterProvider);
  }

  public static Retrofit provideInstance(ApiClientModule module, GsonConverterFactory converterProvider,
      OkHttpClient clientProvider, RxJava2CallAdapterFactory callAdapterProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null Retrofit fails here and does not reach the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRetrofit(converterProvider, clientProvider, callAdapterProvider));
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, converterProvider.get(), clientProvider.get(), callAdapterProvider.get());
  }
}
