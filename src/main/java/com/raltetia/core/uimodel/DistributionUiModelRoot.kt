package com.raltetia.core.uimodel

/**
 * A UI model that lays out offers: its children are the offers, and viewableItems says how many
 * show at once at each breakpoint.
 */
interface DistributionUiModel : StatelessUiModel {
    val children: List<UiModel>
    val viewableItems: List<Int>
}
