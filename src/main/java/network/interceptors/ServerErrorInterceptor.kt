/*
 * Passes every response through unchanged. When a POST gets status 500, it reports a non-fatal
 * error whose attached data depends on the URL path.
 */
package network.interceptors

import app.mapping.logNonFatal
import app.mapping.parseHeaderMap
import app.mapping.requestBodyToString
import com.welvatec.elviepump.remote.interceptors.RequestFormatException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports POST requests that fail with a server error.
 */
class ServerErrorInterceptor : Interceptor {

    private val errorCode = 500
    private val httpMethod: String = "POST"

    /**
     * Paths containing "users" report with no extra data. Paths containing "pump-sessions" attach
     * the map parsed from the request body. Any other path reports nothing. "users" is checked
     * first, so a path containing both reports empty data.
     */
    private fun reportFailure(path: String, body: String) {
        when {
            path.contains("users") -> logNonFatal(RequestFormatException(), emptyMap())
            path.contains("pump-sessions") -> {
                logNonFatal(
                    RequestFormatException(),
                    parseHeaderMap(body)
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == errorCode && request.method == httpMethod) {
            val path: String = request.url.toUri().path
            val body: String = requestBodyToString(request.body)

            reportFailure(path, body)
        }
        return response
    }
}
