/*
 * Application-wide provider that joins the data and common providers with event listeners, the
 * state repository holding per-execution bags, and device configuration.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.CommonProvider
import com.raltetia.data.api.DataProvider
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.di.RoktEventListenerMap

internal interface AppProvider :
    DataProvider,
    CommonProvider {
    /**
     * Listeners are keyed by string and carry the same qualifier that ApplicationComponent.Factory
     * uses for its listener map.
     */
    @get:RoktEventListenerMap
    public val roktEventListenerMap: Map<String, @JvmSuppressWildcards RoktEventListener>
    public val applicationStateRepository: ApplicationStateRepository
    public val deviceConfigurationProvider: DeviceConfigurationProvider
}
