/*
 * Renders the marketing offer screen, either from a navigation back stack entry or from a direct
 * offer id. Both paths read the data, common and plugin-id providers from the composition and
 * build a Dagger offer component for one offer id. They then pass its view model factory to
 * Inject, fetch a view model inside it and hand that to MarketingOfferScreen. The caller's
 * completion and event callbacks are forwarded unchanged.
 */
package com.raltetia.marketing.impl

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltetia.api.MarketingEntry
import com.raltetia.core.compose.FeatureEntry
import com.raltetia.core.di.Inject
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.di.daggerViewModel
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.ui.BaseContract
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.marketing.impl.di.DaggerMarketingOfferComponent
import com.raltetia.marketing.impl.ui.MarketingOfferScreen
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel

/**
 * Implements MarketingEntry with two Composable overloads that share one build-and-render path and
 * differ in how the offer id is obtained.
 */
internal class MarketingEntryImpl : MarketingEntry() {

    /**
     * Navigation overload: the offer id is read from the back stack entry's arguments and offset
     * by position.
     */
    @Composable
    override fun Composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        partnerAppConfigMode: PartnerAppConfigMode?,
        backStackEntry: NavBackStackEntry,
        position: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEventSent: (BaseContract.Event) -> Unit,
    ) {
        val dataProvider = LocalDataProvider.current
        val commonProvider = LocalCommonProvider.current
        val pluginId = LocalPluginIdProvider.current
        // The !! throws if the entry has no arguments bundle, while a missing "offerId" key reads
        // as 0 under Bundle.getInt. For example, an argument of 10 at position 2 gives offer 12.
        val offerId = backStackEntry.arguments?.getInt("offerId")!! + position

        // The component is given an empty string when the plugin id is null, and the factory call
        // is evaluated on every recomposition.
        Inject(
            DaggerMarketingOfferComponent
                .factory()
                .create(
                    dataProvider = dataProvider,
                    commonProvider = commonProvider,
                    offerId = offerId,
                    pluginId = pluginId.orEmpty()
                )
                .viewModelFactory
        ) {
            // Keyed per plugin and offer so each offer keeps its own view model
            val viewModel: MarketingOfferViewModel = daggerViewModel(key = pluginId + offerId)
            // With plugin "a" and offer 12 the view model key is "a12".
            MarketingOfferScreen(
                viewModel = viewModel,
                mode = partnerAppConfigMode,
                onFeatureDone = { onFeatureDone(it) },
                onEvent = { event -> onEventSent.invoke(event) }
            )
        }
    }

    /**
     * Direct overload: uses the offer id exactly as passed, with no back stack lookup or offset.
     */
    @Composable
    override fun Composable(
        offerId: Int,
        partnerAppConfigMode: PartnerAppConfigMode?,
        onFeatureDone: (Boolean) -> Unit,
        onEventSent: (BaseContract.Event) -> Unit,
    ) {
        val dataProvider = LocalDataProvider.current
        val commonProvider = LocalCommonProvider.current
        val pluginId = LocalPluginIdProvider.current

        Inject(
            DaggerMarketingOfferComponent
                .factory()
                .create(
                    dataProvider = dataProvider,
                    commonProvider = commonProvider,
                    offerId = offerId,
                    pluginId = pluginId.orEmpty()
                )
                .viewModelFactory
        ) {
            // Keyed per plugin and offer so each offer keeps its own view model
            val viewModel: MarketingOfferViewModel = daggerViewModel(key = pluginId + offerId)
            MarketingOfferScreen(
                viewModel = viewModel,
                mode = partnerAppConfigMode,
                onFeatureDone = { onFeatureDone(it) },
                onEvent = { onEventSent.invoke(it) }
            )
        }
    }
}
