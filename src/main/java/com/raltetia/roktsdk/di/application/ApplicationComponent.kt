/*
 * Application-level scope built from a common provider, a data provider and a qualified listener
 * map; it is the AppProvider that RoktSdkComponent.Factory takes, and it injects into
 * RoktInternalImplementation.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.CommonProvider
import com.raltetia.data.api.DataProvider
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktInternalImplementation
import com.raltetia.roktsdk.di.RoktEventListenerMap

internal interface ApplicationComponent :
    AppProvider {
    public interface Factory {
        public fun create(
            commonProvider: CommonProvider,
            dataProvider: DataProvider,
            @RoktEventListenerMap
            roktEventListenerMap: Map<String, @JvmSuppressWildcards RoktEventListener>,
        ): ApplicationComponent
    }

    public fun inject(roktInternalImplementation: RoktInternalImplementation)
}
