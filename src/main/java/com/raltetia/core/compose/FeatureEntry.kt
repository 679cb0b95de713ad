/*
 * Describes a navigable feature screen: each implementation supplies a route, its navigation
 * arguments, optional deep links and the composable content. The two NavGraphBuilder.composable
 * extensions register featureRoute with Navigation Compose. Whenever that destination is shown,
 * they call the navigation-aware Composable overload with the current back stack entry. They
 * differ only in how many times that content is drawn and which viewableOffers value each call
 * receives.
 */
package com.raltetia.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.ui.BaseContract

interface FeatureEntry {
    val featureRoute: String
    val arguments: List<NamedNavArgument>
    /**
     * Defaults to an empty list, so implementations reached only by route need not override it.
     */
    val deepLinks: List<NavDeepLink>
        get() = listOf()

    /**
     * Both registration extensions below render through this overload, handing it the controller
     * and feature map so the content can navigate or look up other entries.
     */
    @Composable
    fun Composable(
        navController: NavHostController,
        featureEntries: Map<Class<out FeatureEntry>, FeatureEntry>,
        mode: PartnerAppConfigMode?,
        backStackEntry: NavBackStackEntry,
        viewableOffers: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit
    )

    @Composable
    fun Composable(
        viewableOffers: Int,
        mode: PartnerAppConfigMode?,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit
    )

    /**
     * Single-render registration: the content is drawn once and always receives viewableOffers 0.
     */
    fun NavGraphBuilder.composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        partnerAppConfigMode: PartnerAppConfigMode?,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit
    ) {
        composable(
            route = featureRoute,
            arguments = arguments,
            deepLinks = deepLinks,
        ) { backStackEntry ->
            Composable(
                navController = navController,
                featureEntries = features,
                mode = partnerAppConfigMode,
                backStackEntry = backStackEntry,
                viewableOffers = 0,
                onFeatureDone = onFeatureDone,
                onEvent = onEvent
            )
        }
    }

    /**
     * Overload picked when a count is passed; that count decides how many copies of the content
     * the destination shows.
     */
    fun NavGraphBuilder.composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        partnerAppConfigMode: PartnerAppConfigMode?,
        viewableOffers: Int,
        onFeatureDone: (Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit
    ) {
        composable(
            route = featureRoute,
            arguments = arguments,
            deepLinks = deepLinks,
        ) { backStackEntry ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each copy gets its position, not the total, as viewableOffers. A count of 3
                // draws three copies that receive 0, 1 and 2, stacked top to bottom; a count of 0
                // or less leaves the Column empty.
                repeat(viewableOffers) { position ->
                    Composable(
                        navController = navController,
                        featureEntries = features,
                        mode = partnerAppConfigMode,
                        backStackEntry = backStackEntry,
                        viewableOffers = position,
                        onFeatureDone = onFeatureDone,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}
