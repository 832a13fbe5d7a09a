/*
 * Declares Retrofit endpoints for the pump backend's JSON:API resources: user sessions, pump
 * sessions, pumps, pump exceptions, users and the profile. Retrofit builds the implementation from
 * the annotations, and relative paths resolve against the client's base URL. Every call sends API
 * version 2.0.0 and the same fixed Authorization value, so the interface itself never carries a
 * real credential. Several endpoints come in two reactive shapes, so callers pick the stream type
 * they compose with. No request is sent until the returned stream is subscribed.
 */
package com.welvatec.elviepump.data.remote

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import request.CreateLimaSessionRequest
import request.CreatePumaSessionRequest
import request.CreatePumpRequest
import request.UserSessionRequest
import request.PumpErrorRequest
import request.RegisterUserRequest
import request.UpdateUserProfileRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import response.PumpSessionResponse
import response.UserSessionResponse
import response.PumpConfigurationResponse
import response.PumpErrorResponse
import response.RegisterUserResponse
import response.UserProfileResponse
import response.UserSessionsResponse

interface ApiPumpService {

    // POST
    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * The same UserSessionRequest type serves both for creation here and as the PATCH body in
     * updateUserSession.
     */
    @POST("user-sessions")
    fun createUserSession(@Body request: UserSessionRequest): Observable<UserSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("puma/pump-sessions\n")
    fun createPumaSession(@Body request: CreatePumaSessionRequest): Observable<PumpSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("lima/pump-sessions\n")
    fun createLimaSession(@Body request: CreateLimaSessionRequest): Observable<PumpSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("pumps")
    fun createPump(@Body request: CreatePumpRequest): Observable<Any>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * A Single delivers exactly one PumpErrorResponse or one error, so it never completes without
     * a value.
     */
    @POST("pump-exceptions")
    fun createPumpError(@Body request: PumpErrorRequest): Single<PumpErrorResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("users")
    fun registerUser(@Body request: RegisterUserRequest): Observable<RegisterUserResponse>

    // GET
    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * Kotlin fills in the default before Retrofit sees the call, so getConfiguration("abc")
     * requests pumps/abc?fields=configuration, which asks for only the configuration field of that
     * pump.
     */
    @GET("pumps/{pumpIdentifier}")
    fun getConfiguration(
            @Path("pumpIdentifier") pumpIdentifier: String,
            @Query("fields") fields: String = "configuration"): Observable<PumpConfigurationResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @GET("profile")
    fun getUserProfile(): Observable<UserProfileResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * This hits the same endpoint as getUserProfile, and only the stream type differs.
     */
    @GET("profile")
    fun getUserProfileSingle(): Single<UserProfileResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * Page is the first parameter here but the second in getUserSessionsByPage, and both take
     * plain Strings, so arguments swapped by position between the two still compile. The filter is
     * sent under the literal query name filter[updated_at][] with one value per call.
     */
    @GET("user-sessions")
    fun getUserSessionsFromUpdatedAt(
            @Query("page") pageNumber: String,
            @Query("sort") sortCondition: String,
            @Query("filter[updated_at][]") filterUpdatedAtCondition: String): Observable<UserSessionsResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @GET("user-sessions")
    fun getUserSessionsByPage(
            @Query("sort") sortCondition: String,
            @Query("page") pageNumber: String): Observable<UserSessionsResponse>

    // PATCH
    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @PATCH("user-sessions/{userSessionId}")
    fun updateUserSession(
            @Path("userSessionId") userSessionId: String,
            @Body request: UserSessionRequest
    ): Observable<UserSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @PATCH("profile")
    fun updateUserProfile(
            @Body request: UpdateUserProfileRequest
    ): Observable<UserProfileResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * This is the same PATCH as updateUserProfile, but the response body is discarded: the
     * Completable completes on a 2xx status and errors otherwise.
     */
    @PATCH("profile")
    fun updateUserProfileCompletable(
            @Body request: UpdateUserProfileRequest
    ): Completable

    // DELETE
    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @DELETE("user-sessions/{userSessionId}")
    fun deleteUserSession(
            @Path("userSessionId") userSessionId: String
    ): Observable<Any>

}
