/*
 * Pairs a layout variant schema with private variant and module identifiers.
 */
package com.raltetia.core.model.placement

import com.raltetia.core.model.layout.LayoutModel

data class LayoutVariantModel(
    private val layoutVariantId: String,
    private val moduleName: String,
    val layoutVariantSchema: LayoutModel
)
