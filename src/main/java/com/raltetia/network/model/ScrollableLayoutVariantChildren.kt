/*
 * Decodes and encodes the child nodes allowed inside a scrollable layout variant as a closed
 * polymorphic hierarchy. Each subclass wraps one node model, and its serial name is the class
 * discriminator value that picks that subclass. Container nodes take this same type as their child
 * type, so trees nest to any depth.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed serializable class lets the serializer list all subclasses at compile time, so a
 * discriminator value with no matching SerialName fails decoding instead of falling back.
 */
@Serializable
sealed class ScrollableLayoutVariantChildren {
    /**
     * This node's children follow AccessibilityGroupedLayoutChildren, not this class, so grouped
     * content uses a separate set of allowed children.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        private val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        private val node: BasicTextModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    /**
     * CloseButton, CreativeResponse and StaticLink take LayoutVariantNonInteractableChildren as
     * their content type, so they cannot nest containers of this class.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        private val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    /**
     * Column, Row, When and ZStack pass this class as their child type, which makes the hierarchy
     * recursive.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        private val node: ColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        private val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        private val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        private val node: DataImageModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        private val node: RichTextModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        private val node: RowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        private val node: StaticIconModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        private val node: StaticImageModel<LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        private val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    /**
     * Like every node here, When takes LayoutVariantWhenPredicate as its predicate type.
     */
    @Serializable
    @SerialName("When")
    data class When(
        private val node: WhenModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        private val node: ZStackModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : ScrollableLayoutVariantChildren()

    companion object {
    }
}
