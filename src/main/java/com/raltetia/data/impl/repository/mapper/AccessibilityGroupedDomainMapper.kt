/*
 * Converts an accessibility-grouped network layout into a domain LayoutModel by unwrapping its
 * child and dispatching on whether it is a column, row or z-stack. Both functions only forward the
 * same breakpoints, offer, data binding and layout type to node-level mappers, which do the actual
 * conversion.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.AccessibilityGroupedModel

internal fun AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>.toAccessibilityGroupedModel(
    breakpoints: Map<String, Int>? = null,
    offer: OfferLayout? = null,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel = this.child.toModel(breakpoints, offer, dataBinding, layoutType)

internal fun AccessibilityGroupedLayoutChildren.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel {
    // Used as an expression with no else branch, so the when must cover every
    // AccessibilityGroupedLayoutChildren kind; adding a kind needs a new branch here.
    return when (this) {
        is AccessibilityGroupedLayoutChildren.Column -> this.node.accessibilityGroupedLayoutChildrenToColumnModel(
            breakpoints,
            offer,
            dataBinding,
            layoutType
        )
        is AccessibilityGroupedLayoutChildren.Row -> this.node.accessibilityGroupedLayoutChildrenToRowModel(
            breakpoints,
            offer,
            dataBinding,
            layoutType
        )
        is AccessibilityGroupedLayoutChildren.ZStack -> this.node.accessibilityGroupedLayoutChildrenToZStackModel(
            breakpoints,
            offer,
            dataBinding,
            layoutType
        )
    }
}
