/*
 * Returns a plain Retrofit Call for the token refresh request, so nothing is sent until the caller
 * runs execute() or enqueue(); the absolute url defaults to the auth host's token endpoint.
 */
package com.welvatec.elviepump.data.remote

import request.RefreshTokenRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

import response.TokenResponse

interface RefreshTokenService {

    @Headers("Content-Type: application/vnd.api+json")
    @POST
    fun refreshAccessToken(
            @Url url: String = "https://auth.vendor.example/oauth/token",
            @Body request: RefreshTokenRequest
    ): Call<TokenResponse>

}
