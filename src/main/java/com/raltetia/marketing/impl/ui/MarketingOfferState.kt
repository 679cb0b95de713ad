package com.raltetia.marketing.impl.ui

import androidx.compose.ui.unit.DpSize

/**
 * Window size and its breakpoint index travel together so the offer lays out consistently.
 */
data class MarketingOfferState(
    val windowSize: DpSize,
    val breakpointIndex: Int
)
