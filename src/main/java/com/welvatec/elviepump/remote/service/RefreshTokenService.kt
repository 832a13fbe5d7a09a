/*
 * Declares the token refresh request, which returns a Retrofit Call that the caller runs with
 * execute or enqueue instead of an RxJava or suspend type.
 */
package com.welvatec.elviepump.remote.service

import app.api.request.AuthTokenRefreshTokenRequest
import app.pump.model2.AuthTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface RefreshTokenService {

    @POST
    @Headers("Content-Type: application/vnd.api+json")
    fun refreshAccessToken(
        @Url url: String = "https://auth.example/oauth/token",
        @Body request: AuthTokenRefreshTokenRequest
    ): Call<AuthTokenResponse>
}
