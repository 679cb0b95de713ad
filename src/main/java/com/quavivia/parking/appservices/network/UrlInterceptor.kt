/*
 * OkHttp interceptor that hands each chain to the interceptWith function with its API and Context.
 */
package com.quavivia.parking.appservices.network

import android.content.Context
import com.quavivia.parking.appservices.providers.url.API
import okhttp3.Interceptor
import okhttp3.Response

class UrlInterceptor(private val api: API, private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.interceptWith(api, context)
    }
}
