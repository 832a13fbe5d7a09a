/*
 * Builds the account objects a login needs, for tests, against a local backend. Preferences come
 * first, then the refresh-token service, then a Retrofit whose OkHttp client chains the auth,
 * header, error and redirect interceptors, then the pump services, an in-memory Room database and
 * the LoginUseCase over them. Fields initialise in declaration order, so the init block that sets
 * the backend property runs after prefs and before any client is built. The localization manager
 * and navigator record what is asked of them in texts, languages and navigation, for tests to
 * read.
 */
package app.auth

import account.AuthenticationService
import account.LanguageUpdater
import account.LoginUseCase
import account.PumpPreferencesCleaner
import account.TimeZoneUpdater
import account.UserProfileUpdater
import analytics.tracking.AnalyticsTracker
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.di.ApiClientModule
import app.di.BackendRedirect
import app.di.ServiceModule
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import app.schedulers.VolumeUnitStream
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import androidx.collection.SparseArrayCompat
import com.google.gson.GsonBuilder
import com.welvatec.elviepump.storage.db.PumpDatabase
import com.welvatec.elviepump.util.TimeZoneProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import localization.Language
import localization.LocalizationManager
import localization.MapLocalization
import network.interceptors.AuthHeaderInterceptor
import network.interceptors.PumpAuthInterceptor
import network.interceptors.ServerErrorInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import preferences.AccountStore
import preferences.PreferenceStoreImpl
import profile.ProductDataSource
import profile.UserAccountMapper
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.CloudBackend

/**
 * The account objects wired the way the app's modules wire them (NetworkModule's client and
 * Retrofit, ApiClientModule for the refresh service, UserModule's use cases), with the API base
 * URL pointed at the backend stand-in. The services' fixed auth URLs (https://auth.example/...)
 * reach the stand-in through the app's own setting, the "pump.backend" property that
 * [BackendRedirect] reads.
 */
class AuthGraph(val backend: CloudBackend) {

    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Dates are written with milliseconds and a literal Z suffix, for example
     * 2020-01-02T03:04:05.678Z. The preferences and both Retrofit converters share this one
     * instance.
     */
    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
    /**
     * Each call on this tracker is dropped by the proxy below.
     */
    val analytics = proxy<AnalyticsTracker> { _, _ -> }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The plain and secure stores are separate files, so a key
     * written to one is not seen in the other.
     */
    private val plain = PreferenceStoreImpl(context.getSharedPreferences("test_plain", 0))
    private val secure = PreferenceStoreImpl(context.getSharedPreferences("test_secure", 0))
    val prefs = PumpPreferences(
        plain, secure, KnownPumpsPreferences(gson, plain), ProductPreferences(gson, plain, analytics), gson,
        PreferenceMigration()
    )

    init {
        System.setProperty("pump.backend", "http://127.0.0.1:${backend.port()}/")
    }

    private val apiClientModule = ApiClientModule(backend.baseUrl())
    /**
     * The refresh service gets a client built from the logging and auth-header interceptors passed
     * here, not the client below that holds the TokenRefresher.
     */
    val refreshTokenService = apiClientModule.provideRefreshTokenService(
        apiClientModule.provideRetrofit(
            GsonConverterFactory.create(gson),
            apiClientModule.provideOkHttpClient(HttpLoggingInterceptor(), AuthHeaderInterceptor(prefs)),
            RxJava2CallAdapterFactory.create()
        )
    )

    /**
     * OkHttp runs interceptors in the order they are added. PumpAuthInterceptor, holding a
     * TokenRefresher over the refresh service, runs first, then AuthHeaderInterceptor and
     * ServerErrorInterceptor, and BackendRedirect runs last, nearest the network.
     */
    private val retrofit = retrofit2.Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(backend.baseUrl().toHttpUrl())
        .client(
            OkHttpClient.Builder()
                .addInterceptor(PumpAuthInterceptor(TokenRefresher(prefs, refreshTokenService)))
                .addInterceptor(AuthHeaderInterceptor(prefs))
                .addInterceptor(ServerErrorInterceptor())
                .addInterceptor(BackendRedirect)
                .build()
        )
        .build()
    /**
     * Both services share this one Retrofit and so the same interceptor chain.
     */
    val authPumpService = ServiceModule().provideAuthPumpService(retrofit)
    val apiPumpService = ServiceModule().provideApiPumpService(retrofit)

    /**
     * The database is in memory, so nothing outlives the graph. Main-thread queries are allowed,
     * so tests can call DAOs directly.
     */
    val database: PumpDatabase =
        Room.inMemoryDatabaseBuilder(context, PumpDatabase::class.java).allowMainThreadQueries().build()

    /** The texts of the localization, by id. */
    val texts = SparseArrayCompat<String>()

    /** Languages asked for by the login, newest last. */
    val languages = mutableListOf<String>()
    /**
     * Serves texts as an English localization. A language is added to languages only when the
     * returned Completable is subscribed, because fromAction defers the add.
     */
    val localizationManager = object : LocalizationManager {
        override fun localization() = MapLocalization(texts, SparseArrayCompat(), Language.ENGLISH)
        override fun changeLanguage(localizationId: String) = Completable.fromAction { languages += localizationId }
    }

    /**
     * Its collaborators share prefs, apiPumpService and the in-memory database, so a test can
     * inspect what the login did through those fields.
     */
    val login = LoginUseCase(
        AuthenticationService(authPumpService, prefs), apiPumpService, ProductDataSource,
        AccountStore(prefs, VolumeUnitStream()), database.descriptorDao(), localizationManager, LanguageUpdater(),
        TimeZoneUpdater(TimeZoneProvider), UserProfileUpdater(apiPumpService, UserAccountMapper),
        PumpPreferencesCleaner(prefs), analytics
    )

    /**
     * All four are trampoline schedulers, so work scheduled on them runs at once on the calling
     * thread.
     */
    val schedulers = object : ConnectionStreams {
        override val connectedStream = Schedulers.trampoline()
        override val disconnectedStream = Schedulers.trampoline()
        override val errorStream = Schedulers.trampoline()
        override val readyStream = Schedulers.trampoline()
    }

    /** Navigator calls, by method name. */
    val navigation = mutableListOf<String>()
    /**
     * Keeps each called method name in call order, dropping the arguments; two calls of one method
     * give two entries.
     */
    val navigator = proxy<Navigator> { name, _ -> navigation += name }

    companion object {
        /**
         * Makes a JDK dynamic proxy of interface T. toString answers with T's simple name; any
         * other method is handed to call with its name and arguments and returns null. T is
         * reified so its Class exists at runtime, and call is crossinline because it runs inside
         * the InvocationHandler lambda.
         */
        inline fun <reified T> proxy(crossinline call: (String, Array<out Any?>?) -> Unit): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                if (method.name == "toString") T::class.java.simpleName
                else call(method.name, args).let { null }
            } as T
    }
}
