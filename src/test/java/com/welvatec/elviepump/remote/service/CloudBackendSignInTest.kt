/*
 * Covers sign-in, the profile fetch and sign-up errors against a CloudBackend on loopback. Each
 * test gets a fresh backend with one registered user. A mutable accessToken field carries the
 * token between calls, because an OkHttp interceptor reads it on every request. So a test signs in
 * first and assigns the field before any call that needs authorisation. The error tests hand the
 * HttpException to the app's error mappers and compare the localisation keys they return.
 */
package com.welvatec.elviepump.remote.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.error.LocalizedErrorMapper
import app.api.error.UnauthorizedErrorMapper
import app.api.error.UniqueEmailErrorChecker
import app.api.request.AuthTokenCredentialsRequest
import app.api.request.AuthTokenPasswordRequest
import app.api.request.RegisterUserRequest
import app.di.ServiceModule
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.CloudBackend

/**
 * Signs in against the cloud backend stand-in (stubs/backend) on loopback, through the app's own
 * Retrofit services, made by ServiceModule from a Retrofit assembled as NetworkModule assembles it
 * (its Gson, Gson converter, RxJava2 call adapter, base URL), with the base URL pointed at the
 * stand-in. The bearer header is set as AuthHeaderInterceptor sets it once a token is stored.
 */
@RunWith(AndroidJUnit4::class)
class CloudBackendSignInTest {

    private lateinit var backend: CloudBackend
    /**
     * Empty means signed out: the interceptor adds no Authorization header until a test assigns a
     * token.
     */
    private var accessToken = ""
    /**
     * This one Gson instance is shared by the converter and by all three error mappers, so
     * response bodies are parsed alike everywhere.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()

    private lateinit var authPumpService: AuthPumpService
    private lateinit var apiPumpService: ApiPumpService

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port. baseUrl() and tokenUrl() then report the port
        // it chose.
        backend = CloudBackend.start(0)
        backend.addUser("ada@example.com", "correct-horse", "Ada")
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The field is read on each request rather than when the client is built, so a
                // later assignment takes effect on the next call.
                if (accessToken.isNotEmpty()) request.header("Authorization", "Bearer $accessToken")
                chain.proceed(request.build())
            }
            .build()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(backend.baseUrl().toHttpUrlOrNull()!!)
            .client(client)
            .build()
        authPumpService = ServiceModule().provideAuthPumpService(retrofit)
        apiPumpService = ServiceModule().provideApiPumpService(retrofit)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun passwordGrantSignsInAndOpensTheProfile() {
        val tokens = authPumpService.oAuthTokenClientPasswordSingle(
            backend.tokenUrl(),
            AuthTokenPasswordRequest(username = "ada@example.com", password = "correct-horse")
        ).blockingGet()

        assertEquals("Bearer", tokens.tokenType)
        assertNotNull(tokens.refreshToken)
        // Assigning the field here is what authorises the profile request on the next line.
        accessToken = tokens.accessToken!!
        val profile = apiPumpService.getUserProfileSingle().blockingGet()
        assertEquals("ada@example.com", profile.data!!.single().customer!!.email)
    }

    @Test
    fun wrongPasswordGivesTheUnauthorizedMappersMessage() {
        val error = authPumpService.oAuthTokenClientPasswordSingle(
            backend.tokenUrl(),
            AuthTokenPasswordRequest(username = "ada@example.com", password = "wrong")
        ).test().await().errors().single() as HttpException

        assertEquals(401, error.code())
        // The !! fails the test if the mapper returns null for this response.
        val viewError = UnauthorizedErrorMapper(gson).map(error)!!
        assertEquals(listOf("password" to "api.errors.oauth.invalid_credentials"), viewError.errorWithLocalizationKeys)
    }

    @Test
    fun signUpWithATakenEmailIsReportedAsNotUnique() {
        // A client-credentials token, not a user's token, authorises the registration call.
        accessToken = authPumpService.oAuthTokenClientCredentials(backend.tokenUrl(), AuthTokenCredentialsRequest())
            .blockingFirst().accessToken!!
        // Each call sends the same registration again. Its email belongs to the user added in
        // setUp, so the request is rejected, which is what the checks below expect.
        val register = {
            apiPumpService.registerUser(
                RegisterUserRequest("pw-123456", "ada@example.com", "Ada", true, false, "en", "UTC")
            ).test().await().errors().single() as HttpException
        }

        assertEquals(422, register().code())
        // register() runs once per check, so each mapper parses its own fresh failed response.
        assertEquals(
            listOf("email" to "api.errors.user.email.unique.register"),
            LocalizedErrorMapper(gson).map(register())!!.errorWithLocalizationKeys
        )
        assertTrue(UniqueEmailErrorChecker(gson).map(register()))
    }
}
