/*
 * Declares Retrofit endpoints for the user profile, user sessions, user registration, pump records
 * and pump exception reports; Retrofit builds the implementation, and each method maps to one HTTP
 * call. Every method sends the literal Authorization value toIntercept and X-Api-Version 3.0.0,
 * with the JSON:API media type as Content-Type. Some endpoints appear twice with different return
 * shapes (suspend, Completable, Observable, Single), so both coroutine and RxJava callers can
 * reach the same request.
 */
package com.welvatec.elviepump.remote.service

import app.api.request.CreatePumpRequest
import app.api.request.CreateUserSessionRequest
import app.api.request.PumpErrorRequest
import app.api.request.RegisterUserRequest
import app.api.request.UpdateUserProfileRequest
import app.pump.model2.CreatePumpResponse
import app.pump.model2.CreateUserSessionResponse
import app.pump.model2.PumpConfigurationResponse
import app.pump.model2.PumpErrorResponse
import app.pump.model2.RegisterUserResponse
import app.pump.model2.UserProfileResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiPumpService {

    @PATCH("profile")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * This suspend variant declares no return type, so the response body is discarded and a
     * non-2xx status surfaces as an exception thrown from the call.
     */
    suspend fun updateUserProfile(
        @Body request: UpdateUserProfileRequest
    )

    @PATCH("profile")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Same PATCH as updateUserProfile, exposed as a Completable that completes on success and
     * errors on a failed response.
     */
    fun updateUserProfileCompletable(
        @Body request: UpdateUserProfileRequest
    ): Completable

    @PATCH("user-sessions/{userSessionId}")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Observable form of the session PATCH; ApiSessionService declares the same path returning a
     * Single.
     */
    fun updateUserSession(
        @Path("userSessionId") userSessionId: String,
        @Body request: CreateUserSessionRequest
    ): Observable<CreateUserSessionResponse>

    @POST("users")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun registerUser(
        @Body request: RegisterUserRequest
    ): Observable<RegisterUserResponse>

    /**
     * Unlike the other requests here, this GET sends no Accept header.
     */
    @GET("pumps/{pumpIdentifier}")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "X-Api-Version: 3.0.0"

    )
    fun getConfiguration(
        @Path("pumpIdentifier") pumpIdentifier: String,
        @Query("fields") fields: String = "configuration"
    ): Single<PumpConfigurationResponse>

    @POST("pumps")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    suspend fun createPump(
        @Body request: CreatePumpRequest
    ): CreatePumpResponse

    @GET("profile")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun getUserProfile(): Observable<UserProfileResponse>

    @GET("profile")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun getUserProfileSingle(): Single<UserProfileResponse>

    @POST("pump-exceptions")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Posts a pump exception report and emits the parsed PumpErrorResponse once.
     */
    fun createPumpError(
        @Body request: PumpErrorRequest
    ): Single<PumpErrorResponse>
}
