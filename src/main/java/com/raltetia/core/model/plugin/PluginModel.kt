/*
 * Bundles one plugin's identifiers, target element selector, token, outer layout schema and slot
 * layouts into a single immutable value.
 */
package com.raltetia.core.model.plugin

import com.raltetia.core.model.layout.RootModel
import com.raltetia.core.model.placement.SlotLayout

public data class PluginModel(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: RootModel,
    val slots: List<SlotLayout>,
)
