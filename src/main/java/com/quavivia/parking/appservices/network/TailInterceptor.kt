/*
 * Base OkHttp interceptor that proceeds with each request unchanged and rethrows any Throwable as
 * the IOException a subclass builds.
 */
package com.quavivia.parking.appservices.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class TailInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // These stay empty and null if reading the request throws.
        var url: String = ""
        var request: Request?  = null

        return try {
            request = chain.request()
            url = request.url.toString()

            chain.proceed(request)
        } catch (t: Throwable) {
            throw ioException(request, url, t)
        }
    }

    abstract fun ioException(request: Request?, url: String, throwable: Throwable): IOException
}
