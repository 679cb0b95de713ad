/*
 * Defines the closed set of node kinds that can be a child in a layout variant tree, decoded
 * polymorphically by kotlinx.serialization. Each subclass wraps one model in its single node
 * property. The SerialName string is the discriminator value written next to that node, so the
 * name in the data, not the Kotlin class name, picks the subclass. Container models refer back to
 * this class or to a narrower child hierarchy, which makes the tree recursive.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serialization plugin knows every subclass at compile time and
 * needs no manual module registration; a discriminator value not listed here fails decoding.
 */
@Serializable
public sealed class LayoutVariantChildren {

    /**
     * Unlike the other cases, this model takes only its own child type and no
     * LayoutVariantWhenPredicate argument.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        private val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        private val node: BasicTextModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Children are limited to LayoutVariantNonInteractableChildren rather than this class;
     * CreativeResponse and StaticLink follow the same rule.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        private val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Reuses LayoutVariantChildren as the child type, so any case here, including another Column,
     * may nest inside it; Row, When and ZStack do the same.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        private val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        private val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        private val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        private val node: DataImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
        private val node: RichTextModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        private val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Children come from ScrollableLayoutVariantChildren rather than this class, as with
     * ScrollableRow.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        private val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        private val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        private val node: StaticIconModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        private val node: StaticImageModel<LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        private val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    @Serializable
    @SerialName("When")
    public data class When(
        private val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()

    /**
     * Renaming any SerialName breaks decoding of existing payloads that use the old string, even
     * if the Kotlin class stays the same.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        private val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>
    ) : LayoutVariantChildren()
}
