package com.raltetia.network

import okhttp3.Interceptor

/**
 * Extra interceptors added to the SDK's HTTP client after the request headers.
 */
internal interface DebugUtils {
    fun getNetworkInterceptors(): List<Interceptor>
}
