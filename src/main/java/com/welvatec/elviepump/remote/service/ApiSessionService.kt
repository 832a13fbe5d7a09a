/*
 * Declares Retrofit endpoints for listing, creating, updating and deleting user sessions, and for
 * posting lima and puma pump sessions. List calls are paged through a caller-supplied page value
 * and ask for deleted records by default. Every request carries the Authorization placeholder and
 * API version 3.0.0 headers.
 */
package com.welvatec.elviepump.remote.service

import app.api.request.CreateLimaSessionRequest
import app.api.request.CreatePumaSessionRequest
import app.api.request.CreateUserSessionRequest
import app.pump.model2.CreateUserSessionResponse
import app.pump.model2.UserSessionsResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiSessionService {

    @GET("user-sessions")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * The leading minus in the default sort orders the newest start_date_time first, with id as
     * tie-breaker; page has no default and follows defaulted parameters, so Kotlin callers pass it
     * by name.
     */
    fun getUserSessionsByPageSingle(
        @Query("sort") sort: String = "-start_date_time,id",
        @Query("with_deleted") withDeleted: Boolean = true,
        @Query("fields") fields: String = "pump_session_identifiers",
        @Query("page") page: String
    ): Single<UserSessionsResponse>

    @POST("user-sessions")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun createUserSession(
        @Body request: CreateUserSessionRequest
    ): Single<CreateUserSessionResponse>

    @PATCH("user-sessions/{userSessionId}")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Single form of the session PATCH, mirroring the Observable version in
     * ApiPumpService.updateUserSession.
     */
    fun updateUserSession(
        @Path("userSessionId") userSessionId: String,
        @Body request: CreateUserSessionRequest
    ): Single<CreateUserSessionResponse>

    @DELETE("user-sessions/{userSessionId}")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Because the result is wrapped in Response, a non-2xx status still arrives as a success item,
     * so callers must check the status code themselves.
     */
    fun deleteUserSession(
        @Path("userSessionId") userSessionId: String
    ): Single<Response<Unit>>

    @GET("user-sessions")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Sorts ascending by updated_at then id and passes updatedAt as the filter[updated_at][] query
     * value; like getConfiguration, this GET sends no Accept header.
     */
    fun getUserSessionsFromUpdatedAtSingle(
        @Query("page") page: String,
        @Query("sort") sort: String = "updated_at,id",
        @Query("with_deleted") withDeleted: Boolean = true,
        @Query("filter[updated_at][]") updatedAt: String,
        @Query("fields") fields: String = "pump_session_identifiers"
    ): Single<UserSessionsResponse>

    @POST("lima/pump-sessions\n")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Returns Single<Any>, so callers receive no typed model of the response body.
     */
    fun createLimaSession(
        @Body request: CreateLimaSessionRequest
    ): Single<Any>

    @POST("puma/pump-sessions\n")
    @Headers(
        "Authorization: toIntercept",
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun createPumaSession(
        @Body request: CreatePumaSessionRequest
    ): Single<Any>
}
