/*
 * Maps the tagged JSON of an outer layout tree onto Kotlin types using kotlinx.serialization's
 * sealed-class polymorphism. The base class picks a subclass by the discriminator value, which is
 * that subclass's SerialName. Each subclass then decodes one wrapped model under the key "node".
 * The type arguments of each model fix which child types may nest beneath it and, for all but the
 * accessibility group, which predicate type its conditions use. With default Json settings,
 * {"type":"Row","node":{...}} decodes to Row holding a RowModel.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, its subclasses are the closed set of accepted tags, and a
 * discriminator value that matches none of them makes decoding fail instead of falling back to a
 * default.
 */
@Serializable
public sealed class OuterLayoutSchemaModel {

    /**
     * Column, Row, ZStack and When take OuterLayoutChildren as their child type, so their children
     * are drawn from the same set at every level.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        private val node: ColumnModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    public data class Row(
        private val node: RowModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        private val node: ZStackModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("When")
    public data class When(
        private val node: WhenModel<OuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * The distribution models receive only the predicate type argument, so their child types are
     * not chosen here.
     */
    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        private val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        private val node: CarouselDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
        private val node: GroupedDistributionModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * Overlay and BottomSheet take ModalChildren rather than OuterLayoutChildren, so their
     * contents come from a different child type than the plain containers use.
     */
    @Serializable
    @SerialName("Overlay")
    public data class Overlay(
        private val node: OverlayModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("BottomSheet")
    public data class BottomSheet(
        private val node: BottomSheetModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        private val node: BasicTextModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
        private val node: RichTextModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        private val node: StaticImageModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        private val node: StaticIconModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * StaticLink, CloseButton and ProgressControl take OuterLayoutNonInteractableChildren as their
     * child type, so changing that argument changes what may nest inside them.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        private val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        private val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
        private val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
        private val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    /**
     * AccessibilityGrouped is the only variant whose model has no predicate type argument, and its
     * children are typed as AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        private val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : OuterLayoutSchemaModel()

    /**
     * ScrollableColumn and ScrollableRow use ScrollableOuterLayoutChildren, so the children of a
     * scrollable container are typed separately from those of Column and Row.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        private val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        private val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : OuterLayoutSchemaModel()
}
