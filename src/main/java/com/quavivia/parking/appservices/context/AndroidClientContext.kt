package com.quavivia.parking.appservices.context

import android.content.Context

/**
 * Process-wide holder of the application context and the services the new layer shares.
 * [init] runs once from the Application.
 */
object AndroidClientContext {

    @JvmStatic
    lateinit var appContext: Context
        private set

    @JvmStatic
    fun isAppContextInitialized(): Boolean = this::appContext.isInitialized

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
