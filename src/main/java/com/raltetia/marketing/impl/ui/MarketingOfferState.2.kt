package com.raltetia.marketing.impl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize

@Composable
fun rememberMarketingOfferState(size: DpSize, position: Int): MarketingOfferState {
    // The state is keyed on size only, so a change of position alone keeps the existing state and
    // its first position.
    return remember(size) {
        MarketingOfferState(
            size = size,
            position = position
        )
    }
}
