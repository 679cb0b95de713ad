/*
 * Sealed base for layout elements that expose a list of child layout models.
 */
package com.raltetia.core.model.layout

sealed class LayoutVariantContainerModel : LayoutModel() {
    abstract val children: List<LayoutModel>
}
