/*
 * Declares a per-execution scope that extends SdkProvider with a view-model factory and the plugin
 * id.
 */
package com.raltetia.roktsdk.di

import androidx.lifecycle.Lifecycle
import com.raltetia.core.di.ViewModelFactory
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.AppProvider

internal interface RoktSdkComponent : SdkProvider {
    public val viewModelFactory: ViewModelFactory
    public val pluginId: String

    public interface Factory {
        /**
         * Needs the app-level provider and both ids; lifecycle defaults to null when omitted.
         */
        public fun create(
            appProvider: AppProvider,
            partnerInfo: PartnerDataInfo,
            pluginId: String,
            executeId: String,
            lifecycle: Lifecycle? = null,
        ): RoktSdkComponent
    }
}
