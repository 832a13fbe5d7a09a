/*
 * Builds an HTTP stack from the constructor's baseUrl: a singleton OkHttpClient, a singleton
 * Retrofit using it, and RefreshTokenService created from that Retrofit. The client carries the
 * header interceptor but, unlike the client in NetworkModule, has no authenticator and no
 * access-token interceptor.
 */
package app.di

import com.welvatec.elviepump.remote.service.RefreshTokenService
import com.fullstory.instrumentation.InstrumentInjector
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import network.interceptors.AuthHeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * baseUrl defaults to the shipped API base URL; tests and local runs pass the stand-in's.
 */
@Module
class ApiClientModule(private val baseUrl: String = "https://api.pumpcloud.example/pump/") {

    /**
     * Application interceptors run in the order added. BackendRedirect sees each request before
     * headersInterceptor touches it, and the logging interceptor sees it last. The builder is
     * handed to InstrumentInjector first, and also returns that same builder, so the chain
     * continues on it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        headersInterceptor: AuthHeaderInterceptor
    ) =
        OkHttpClient.Builder()
            .also { InstrumentInjector.okhttp_addNetworkInterceptor(it) }
            .addInterceptor(BackendRedirect)
            .addInterceptor(headersInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .build()

    /**
     * The base URL must end with '/'. Retrofit throws IllegalArgumentException otherwise,
     * or if the string is malformed.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        gsonConverterFactory: GsonConverterFactory,
        okHttp: OkHttpClient,
        rxJavaCallAdapterFactory: RxJava2CallAdapterFactory
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .baseUrl(baseUrl)
            .client(okHttp)
            .build()

    @Provides
    @Singleton
    fun provideRefreshTokenService(retrofit: Retrofit): RefreshTokenService =
        retrofit.create(RefreshTokenService::class.java)

    companion object {
        private const val READ_TIMEOUT = 30L //seconds
    }
}
