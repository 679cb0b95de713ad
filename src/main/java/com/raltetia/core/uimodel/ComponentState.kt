package com.raltetia.core.uimodel

/**
 * Data class representing the state of a component.
 *
 * @property currentOffer The index of the current offer being displayed.
 * @property totalOffer The total number of offers available.
 * @property breakpoints The list of width breakpoints used for responsive design.
 * @property creativeCopy A map of creative copy variables and their values.
 * @property viewableItems A list of the number of viewable items for the bundle carousel at each breakpoint.
 * @property isDarkModeEnabled Indicates whether dark mode is currently enabled.
 * @property customStateMap A map of custom state key-value pairs.
 */
class ComponentState(
    private val currentOffer: Int,
    private val totalOffer: Int,
    private val breakpoints: List<Int>,
    private val creativeCopy: Map<String, String>,
    private var viewableItems: List<Int>,
    val isDarkModeEnabled: Boolean,
    private val customStateMap: Map<String, Int>
) {

    /**
     * There is no equals or hashCode, so two states holding the same values compare by identity
     * only. viewableItems is declared var but can be reassigned only inside this class.
     */
    fun getBreakpoints() = breakpoints

    fun getCreativeCopy() = creativeCopy

    fun getCurrentOffer() = currentOffer

    fun getCustomStateMap() = customStateMap

    fun getTotalOffer() = totalOffer

    fun getViewableItems() = viewableItems
}
