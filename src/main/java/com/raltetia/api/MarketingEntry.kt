package com.raltetia.api

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.raltetia.core.compose.FeatureEntry

public abstract class MarketingEntry : FeatureEntry {
    override val featureRoute: String = "marketing/{offerId}"
    override val arguments: List<NamedNavArgument> = listOf(
        // The first offer is the NavHost's start destination, which navigation 2.8 opens only when
        // its arguments have defaults.
        navArgument("offerId") { type = NavType.IntType; defaultValue = 0 },
    )

    /**
     * Must produce a path matching featureRoute, where offerId fills the IntType placeholder.
     */
    public fun destination(offerId: Int): String =
        "marketing/$offerId"
}
