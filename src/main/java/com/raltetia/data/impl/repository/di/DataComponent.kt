/*
 * Declares a dependency component that inherits DataProvider's members and is built by a Factory
 * from a CommonProvider, PartnerAppConfig, base URL and header string.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.CommonProvider
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.api.DataProvider

// Data layer component; exposes the dependencies declared by DataProvider.
interface DataComponent : DataProvider {

    interface Factory {
        fun create(
            commonProvider: CommonProvider,
            appConfig: PartnerAppConfig,
            baseUrl: String,
            header: String,
        ): DataComponent
    }
}
