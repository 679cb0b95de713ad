package com.raltetia.network

import okhttp3.Interceptor

/**
 * The release client adds no debug interceptor.
 */
internal class DebugUtilsImpl : DebugUtils {
    override fun getNetworkInterceptors(): List<Interceptor> = emptyList()
}
