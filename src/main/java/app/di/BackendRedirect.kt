package app.di

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the app at another backend: when the system property "pump.backend"
 * holds a base URL (such as http://127.0.0.1:8080/ for the stand-in in stubs/backend), requests
 * for the shipped API and auth hosts go to that scheme, host and port, their paths kept. While it
 * is unset the shipped URLs are used as they are.
 */
object BackendRedirect : Interceptor {

    private val shippedHosts = setOf("api.pumpcloud.example", "auth.example")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty("pump.backend")?.toHttpUrlOrNull()
        if (target == null || request.url.host !in shippedHosts) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
