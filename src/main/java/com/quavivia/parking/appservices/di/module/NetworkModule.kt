/*
 * Creates the OkHttp interceptors that NetworkSetup receives; each call returns a new instance.
 */
package com.quavivia.parking.appservices.di.module

import android.content.Context

import com.quavivia.parking.appservices.network.CatchUncaughtExceptionInterceptor
import com.quavivia.parking.appservices.network.GlobalHeadersInterceptor
import com.quavivia.parking.appservices.network.NetworkTraceInterceptor
import com.quavivia.parking.appservices.network.TailInterceptor

import okhttp3.Interceptor

object NetworkModule {

    /**
     * The declared type is TailInterceptor, but the object is a CatchUncaughtExceptionInterceptor,
     * so callers only see the TailInterceptor contract.
     */
    fun tailInterceptor(context: Context): TailInterceptor {
        return CatchUncaughtExceptionInterceptor(context)
    }

    fun networkTraceInterceptor(context: Context): NetworkTraceInterceptor {
        return NetworkTraceInterceptor(context)
    }

    /**
     * Returned as a plain OkHttp Interceptor.
     */
    fun globalHeadersInterceptor(): Interceptor {
        return GlobalHeadersInterceptor()
    }
}
