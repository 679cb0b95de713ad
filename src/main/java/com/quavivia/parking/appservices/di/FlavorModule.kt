package com.quavivia.parking.appservices.di

import android.content.Context
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.services.identity.IdentityTokenObserver
import com.quavivia.parking.appservices.services.identity.SimpleTokenObserver

/** What differs between the build flavors; this build inspects no calls and observes no tokens. */
object FlavorModule {
    fun httpInspectorProvider(context: Context): HttpInspectorProvider = HttpInspectorProvider(context)

    fun identityTokenObserver(): IdentityTokenObserver = SimpleTokenObserver
}
