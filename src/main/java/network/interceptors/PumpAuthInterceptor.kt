/*
 * Before each request, refreshes the token if the check says login is required, then forwards the
 * request unchanged.
 */
package network.interceptors

import app.auth.TokenRefreshCheck
import okhttp3.Interceptor
import okhttp3.Response

class PumpAuthInterceptor(
    private val pumpAuthorization: TokenRefreshCheck
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        if (pumpAuthorization.requiresLogin()) {
            pumpAuthorization.refresh()
        }
        return chain.proceed(chain.request())
    }
}
