/*
 * Builds the main authenticated HTTP stack. One Gson feeds both the converter factory and the
 * error mappers. TokenRefresher wraps preferences and RefreshTokenService and backs
 * PumpAuthInterceptor. That interceptor, together with the header, error and logging interceptors
 * and TokenAuthenticator, goes into a single OkHttpClient, which Retrofit uses with the parsed
 * base URL. Every provider except provideNavigator is @Singleton, so each component keeps one
 * instance of each.
 */
package app.di

import android.content.Context
import app.api.error.EmailErrorMapper
import app.api.error.ErrorMapper
import app.api.error.LocalizedErrorMapper
import app.api.error.UniqueEmailErrorChecker
import app.api.error.UnauthorizedErrorMapper
import app.api.error.ValidationErrorMapper
import app.api.error.ViewApiError
import app.auth.TokenAuthenticator
import app.auth.TokenRefreshCheck
import app.auth.TokenRefresher
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import app.network.LogoutCoordinator
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.service.RefreshTokenService
import com.fullstory.instrumentation.InstrumentInjector
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import network.interceptors.AuthHeaderInterceptor
import network.interceptors.PumpAuthInterceptor
import network.interceptors.ServerErrorInterceptor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * baseUrl is the API base URL; the default is the shipped one. Tests and local runs pass the
 * loopback URL of the backend stand-in (stubs/backend).
 */
@Module
class NetworkModule(private val baseUrl: String = "https://api.pumpcloud.example/pump/") {

    @Provides
    @Singleton
    fun provideAccessTokenInterceptor(pumpAuthorization: TokenRefreshCheck) =
        PumpAuthInterceptor(pumpAuthorization)

    @Provides
    @Singleton
    fun provideRequestConverter(gson: Gson): ErrorMapper<ViewApiError?> =
        ValidationErrorMapper(gson)

    @Provides
    @Singleton
    fun provideResponseConverter(gson: Gson): ErrorMapper<ViewApiError?> =
        EmailErrorMapper(gson)

    @Provides
    @Singleton
    fun provideHeadersInterceptor(pumpPreferences: PumpPreferences) =
        AuthHeaderInterceptor(pumpPreferences)

    @Provides
    fun provideNavigator(context: Context): Navigator =
        ActivityNavigator(context)

    @Provides
    @Singleton
    fun provideListConverter(gson: Gson): ErrorMapper<ViewApiError?> =
        UnauthorizedErrorMapper(gson)

    @Provides
    @Singleton
    fun provideMapConverter(gson: Gson): ErrorMapper<ViewApiError?> =
        LocalizedErrorMapper(gson)

    @Provides
    @Singleton
    fun provideBooleanConverter(gson: Gson): ErrorMapper<Boolean> =
        UniqueEmailErrorChecker(gson)

    /**
     * OkHttp calls this authenticator after a 401 response. It retries with the request the
     * authenticator returns, or gives up if it returns null. The authenticator also holds the
     * LogoutCoordinator alongside the token service.
     */
    @Provides
    @Singleton
    fun provideAuthenticator(
        pumpPreferences: PumpPreferences,
        refreshTokenService: RefreshTokenService,
        gson: Gson,
        logoutCoordinator: LogoutCoordinator
    ): TokenAuthenticator =
        TokenAuthenticator(pumpPreferences, refreshTokenService, gson, logoutCoordinator)

    @Provides
    @Singleton
    fun provideErrorsLoggerInterceptor() = ServerErrorInterceptor()

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // The 'Z' is quoted, so SimpleDateFormat treats it as a literal letter rather than a zone.
        // Dates matching this pattern are therefore read and written in the device's default time
        // zone.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()
    }

    @Provides
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory =
        GsonConverterFactory.create(gson)

    /**
     * Level NONE passes calls through without logging. This interceptor is added first in
     * provideOkHttpClient, so a higher level would show requests before the later interceptors
     * modify them.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    /**
     * toHttpUrlOrNull returns null for a string that is not a well-formed http or https URL. That
     * null then reaches provideRetrofit, where Retrofit.Builder.baseUrl rejects it when the
     * Retrofit singleton is first built.
     */
    @Provides
    @Singleton
    fun provideBaseUrl(): HttpUrl? = baseUrl.toHttpUrlOrNull()

    /**
     * Application interceptors run in the order added: logging first, then the access-token,
     * header and error interceptors, and BackendRedirect last before the network layer. Responses
     * pass back through them in reverse order. The authenticator is outside this chain and is
     * consulted only after a 401. The also block hands the builder to InstrumentInjector and
     * returns the same builder.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        pumpAuthenticator: TokenAuthenticator,
        errorsLoggerInterceptor: ServerErrorInterceptor,
        accessTokenInterceptor: PumpAuthInterceptor,
        headersInterceptor: AuthHeaderInterceptor
    ) = OkHttpClient.Builder()
        .also { InstrumentInjector.okhttp_addNetworkInterceptor(it) }
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(httpLoggingInterceptor)
        .authenticator(pumpAuthenticator)
        .addInterceptor(accessTokenInterceptor)
        .addInterceptor(headersInterceptor)
        .addInterceptor(errorsLoggerInterceptor)
        .addInterceptor(BackendRedirect)
        .build()

    @Provides
    @Singleton
    fun providePumpAuthorization(
        pumpPreferences: PumpPreferences,
        refreshTokenService: RefreshTokenService
    ): TokenRefreshCheck =
        TokenRefresher(pumpPreferences, refreshTokenService)

    @Provides
    @Singleton
    fun provideRetrofit(
        gsonConverterFactory: GsonConverterFactory,
        okHttp: OkHttpClient,
        rxJavaCallAdapterFactory: RxJava2CallAdapterFactory,
        url: HttpUrl?
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .baseUrl(url)
            .client(okHttp)
            .build()

    @Provides
    @Singleton
    fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.create()

    companion object {
        // The read timeout limits the wait between bytes of a response, not the duration of the
        // whole call.
        private const val READ_TIMEOUT = 30L //seconds
    }
}
