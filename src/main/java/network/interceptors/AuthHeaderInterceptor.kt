/*
 * Sets headers on every outgoing request, replacing any existing values. The User-Agent appends
 * the platform's http.agent property to a fixed app identifier. When an access token is stored, it
 * also adds a JSON:API Accept header and a Bearer Authorization header.
 */
package network.interceptors

import app.settings.PumpPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor(private val pumpPreferences: PumpPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().withHeaders())
    }

    private fun Request.withHeaders() = newBuilder()
        .apply {
            header("User-Agent", "MilkFlow/1.36.0 ${System.getProperty("http.agent")}")
            if (isLoggedIn()) {
                header("Accept", "application/vnd.api+json")
                header("Authorization", "Bearer " + pumpPreferences.getAccessToken())
            }
        }
        .build()

    private fun isLoggedIn(): Boolean = pumpPreferences.hasAccessToken()
}
