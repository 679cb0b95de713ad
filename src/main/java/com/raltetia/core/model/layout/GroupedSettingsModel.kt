/*
 * Pairs a list of integer viewable items with a required transition.
 */
package com.raltetia.core.model.layout

data class GroupedSettingsModel(
    val viewableItems: List<Int>,
    val transition: TransitionModel
)
