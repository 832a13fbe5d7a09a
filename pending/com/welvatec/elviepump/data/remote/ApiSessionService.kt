/*
 * Single-returning Retrofit endpoints for creating, updating, deleting and paging user sessions
 * and for creating puma and lima pump sessions. Each call yields exactly one value or one error.
 * The two GET methods carry query defaults, so callers usually pass only the page and, for
 * incremental fetches, the updated_at filter.
 */
package com.welvatec.elviepump.data.remote

import io.reactivex.Single

import request.CreateLimaSessionRequest
import request.CreatePumaSessionRequest
import request.UserSessionRequest

import retrofit2.Response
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
import response.UserSessionsResponse

interface ApiSessionService {

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("user-sessions")
    fun createUserSession(@Body request: UserSessionRequest): Single<UserSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("puma/pump-sessions\n")
    fun createPumaSession(@Body request: CreatePumaSessionRequest): Single<PumpSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST("lima/pump-sessions\n")
    fun createLimaSession(@Body request: CreateLimaSessionRequest): Single<PumpSessionResponse>


    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @PATCH("user-sessions/{userSessionId}")
    fun updateUserSession(
            @Path("userSessionId") userSessionId: String,
            @Body request: UserSessionRequest): Single<UserSessionResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * Wrapping the result in Response makes any HTTP status arrive as a value the caller can
     * inspect, and only transport failures become errors.
     */
    @DELETE("user-sessions/{userSessionId}")
    fun deleteUserSession(
            @Path("userSessionId") userSessionId: String): Single<Response<Unit>>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * pageNumber has no default and comes last, so Kotlin callers name it. For example,
     * getUserSessionsByPageSingle(pageNumber = "2") sends
     * sort=-start_date_time,id&with_deleted=true&fields=pump_session_identifiers&page=2, which
     * asks for the newest start first, with id breaking ties and deleted sessions included.
     */
    @GET("user-sessions")
    fun getUserSessionsByPageSingle(
            @Query("sort") sortCondition: String = "-start_date_time,id",
            @Query("with_deleted") withDeleted: Boolean = true,
            @Query("fields") fields: String = "pump_session_identifiers",
            @Query("page") pageNumber: String): Single<UserSessionsResponse>

    @Headers(
            "Authorization: toIntercept",
            "Content-Type: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * Sorting is by ascending updated_at and then id, with deleted sessions included. The page may
     * be passed by position, but the filter must be named because the defaulted parameters come
     * before it.
     */
    @GET("user-sessions")
    fun getUserSessionsFromUpdatedAtSingle(
            @Query("page") pageNumber: String,
            @Query("sort") sortCondition: String = "updated_at,id",
            @Query("with_deleted") withDeleted: Boolean = true,
            @Query("filter[updated_at][]") filterUpdatedAtCondition: String): Single<UserSessionsResponse>

}
