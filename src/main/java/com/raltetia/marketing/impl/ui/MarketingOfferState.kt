/*
 * Holds an offer's window size and breakpoint index and remembers them across recompositions,
 * building a new state only when the window size changes.
 */
package com.raltetia.marketing.impl.ui

import androidx.compose.ui.unit.DpSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

data class MarketingOfferState(
    val windowSize: DpSize,
    val breakpointIndex: Int
)

@Composable
fun rememberMarketingOfferState(size: DpSize, position: Int): MarketingOfferState {
    return remember(size) {
        MarketingOfferState(
            windowSize = size,
            breakpointIndex = position
        )
    }
}
