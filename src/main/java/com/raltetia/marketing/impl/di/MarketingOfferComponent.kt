/*
 * Declares a component that exposes a ViewModelFactory, plus a factory that builds it from two
 * providers, an offer id and a plugin id.
 */
package com.raltetia.marketing.impl.di

import com.raltetia.core.di.CommonProvider
import com.raltetia.core.di.ViewModelFactory
import com.raltetia.data.api.DataProvider

internal interface MarketingOfferComponent {
    val viewModelFactory: ViewModelFactory

    interface Factory {
        fun create(
            dataProvider: DataProvider,
            commonProvider: CommonProvider,
            offerId: Int,
            pluginId: String
        ): MarketingOfferComponent
    }
}
