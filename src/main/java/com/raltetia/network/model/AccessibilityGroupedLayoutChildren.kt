/*
 * Defines a serializable tree of layout nodes whose children are this same sealed type, so
 * columns, rows and z-stacks nest to any depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization chooses the subclass from the SerialName value in the type discriminator,
 * so changing a name changes the encoded form.
 */
@Serializable
sealed class AccessibilityGroupedLayoutChildren {
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()
}
