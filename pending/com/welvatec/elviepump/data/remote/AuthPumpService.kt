/*
 * Retrofit endpoints for the token and password-reset calls of the authentication host. Each
 * method takes an absolute @Url that replaces the client's base URL and defaults to that host.
 * None of them sends an Authorization header.
 */
package com.welvatec.elviepump.data.remote

import io.reactivex.Observable
import io.reactivex.Single

import request.ClientCredentialsTokenRequest
import request.PasswordTokenRequest
import request.ResetPasswordRequest

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

import response.TokenResponse
import response.ResetPasswordResponse

interface AuthPumpService {

    @Headers(
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    /**
     * The defaulted url comes before the required body, so any caller relying on the default must
     * pass request by name.
     */
    @POST
    fun oAuthTokenClientPassword(
            @Url url: String = "https://auth.vendor.example/oauth/token",
            @Body request: PasswordTokenRequest
    ): Observable<TokenResponse>

    @Headers(
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST
    fun oAuthTokenClientPasswordSingle(
            @Url url: String = "https://auth.vendor.example/oauth/token",
            @Body request: PasswordTokenRequest
    ): Single<TokenResponse>

    @Headers(
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST
    fun oAuthTokenClientCredentials(
            @Url url: String = "https://auth.vendor.example/oauth/token",
            @Body request: ClientCredentialsTokenRequest
    ): Observable<TokenResponse>

    @Headers(
            "Content-Type: application/vnd.api+json",
            "Accept: application/vnd.api+json",
            "X-Api-Version: 2.0.0")
    @POST
    fun resetPassword(
            @Url url: String = "https://auth.vendor.example/password/email",
            @Body request: ResetPasswordRequest
    ): Observable<ResetPasswordResponse>

}
