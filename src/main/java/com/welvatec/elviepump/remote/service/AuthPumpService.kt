/*
 * Declares the authentication calls: password and client-credentials token grants, and a password
 * reset email request. Each method takes its target through @Url, which, when absolute, replaces
 * the Retrofit base URL. None of these calls sends an Authorization header.
 */
package com.welvatec.elviepump.remote.service

import app.api.request.AuthTokenCredentialsRequest
import app.api.request.AuthTokenPasswordRequest
import app.api.request.ResetPasswordRequest
import app.pump.model2.AuthTokenResponse
import app.pump.model2.ResetPasswordEvent
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthPumpService {

    @POST
    @Headers(
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Has no default URL, so the caller must supply the token endpoint;
     * oAuthTokenClientPasswordSingle is the same request with a default URL and a Single result.
     */
    fun oAuthTokenClientPassword(
        @Url url: String,
        @Body request: AuthTokenPasswordRequest
    ): Observable<AuthTokenResponse>

    @POST
    @Headers(
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun oAuthTokenClientPasswordSingle(
        @Url url: String = "https://auth.example/oauth/token",
        @Body request: AuthTokenPasswordRequest
    ): Single<AuthTokenResponse>

    @POST
    @Headers(
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    fun oAuthTokenClientCredentials(
        @Url url: String = "https://auth.example/oauth/token",
        @Body request: AuthTokenCredentialsRequest
    ): Observable<AuthTokenResponse>

    @POST
    @Headers(
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json",
        "X-Api-Version: 3.0.0"
    )
    /**
     * Defaults to a separate password/email path on the same auth host as the token calls.
     */
    fun resetPassword(
        @Url url: String = "https://auth.example/password/email",
        @Body request: ResetPasswordRequest
    ): Observable<ResetPasswordEvent>
}
