/*
 * Defines the serializable node types for a layout tree, with each subclass wrapping one model
 * that is typed by LayoutVariantWhenPredicate. Column, Row, When and ZStack take this same sealed
 * class as their child type, so containers can nest to any depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutVariantNonInteractableChildren {
    /**
     * The node property is private yet still serialized, and data-class equality compares
     * instances by node.
     */
    @Serializable
    @SerialName("BasicText")
    internal data class BasicText(
        private val node: BasicTextModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("Column")
    internal data class Column(
        private val node: ColumnModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    internal data class DataIcon(
        private val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    internal data class DataImage(
        private val node: DataImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    internal data class Row(
        private val node: RowModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    internal data class StaticIcon(
        private val node: StaticIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    internal data class StaticImage(
        private val node: StaticImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    /**
     * When wraps its own WhenModel, which takes the same child and predicate types as the
     * containers.
     */
    @Serializable
    @SerialName("When")
    internal data class When(
        private val node: WhenModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    internal data class ZStack(
        private val node: ZStackModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantNonInteractableChildren()
}
