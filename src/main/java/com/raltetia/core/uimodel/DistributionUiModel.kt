package com.raltetia.core.uimodel

import kotlin.ranges.coerceAtLeast

/**
 * Returns the number of viewable items for a specific breakpoint index.
 *
 * @param breakpointIndex The breakpoint index for which to retrieve the number of viewable items.
 * @param viewableItemsList The list of viewable items for each breakpoint.
 * @return The number of viewable items for the specified breakpoint index, ensuring it is at least 1.
 */
fun getViewableItems(
    breakpointIndex: Int,
    viewableItemsList: List<Int>
): Int {
    if (viewableItemsList.isEmpty()) return 1
    // Clamp the index to the last entry of the list
    val index = if (breakpointIndex > viewableItemsList.size - 1) viewableItemsList.size - 1 else breakpointIndex
    // Zero or negative entries become 1. For example, [2, 0] with index 5 clamps to index 1, whose
    // 0 is raised to 1.
    return viewableItemsList[index].coerceAtLeast(1)
}
/**
 * A UI model that lays out offers: its children are the offers, and viewableItems says how many
 * show at once at each breakpoint.
 */
interface DistributionUiModel : StatelessUiModel {
    val children: List<UiModel>
    val viewableItems: List<Int>
}
