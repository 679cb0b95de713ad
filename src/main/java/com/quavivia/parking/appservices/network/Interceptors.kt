@file:JvmName("Interceptors")

package com.quavivia.parking.appservices.network

import android.content.Context
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The tail of the chain: any failure below becomes an IOException naming the URL. */
class CatchUncaughtExceptionInterceptor(private val context: Context) : TailInterceptor() {
    override fun ioException(request: Request?, url: String, throwable: Throwable): IOException =
        throwable as? IOException ?: IOException("$url: $throwable", throwable)
}

/** Logs each call: method, URL, status and time taken. */
class NetworkTraceInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        QuaviViaLogger.debugLog(
            "NetworkTrace",
            "${request.method} ${request.url} -> ${response.code} in ${(System.nanoTime() - start) / 1_000_000} ms"
        )
        return response
    }
}

/** Headers every call carries: the API version and key, unless the call sets its own. */
class GlobalHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("X-Pbp-Version") == null) builder.header("X-Pbp-Version", QuaviViaConstants.PBP_ApiVersionNumber_2.toString())
        if (request.header("X-Pbp-ApiKey") == null) builder.header("X-Pbp-ApiKey", API_KEY)
        return chain.proceed(builder.build())
    }

    companion object {
        private const val API_KEY = "YOUR_PBP_API_KEY"
    }
}

/** Gives an interceptor that shows calls in a debugging tool; none in this build. */
open class HttpInspectorProvider(private val context: Context) {
    open fun interceptor(): Interceptor? = null
}

/**
 * Sends the request to the host of [api] in the current environment, so a change of the
 * environment setting applies to clients already built.
 */
fun Interceptor.Chain.interceptWith(api: API, context: Context): Response {
    val request = request()
    val base = NetworkSetup.baseUrl(context, api).toHttpUrl()
    val url = request.url
    if (url.host == base.host && url.port == base.port && url.scheme == base.scheme) return proceed(request)
    val target = url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
    return proceed(request.newBuilder().url(target).build())
}
