/*
 * Models the closed set of node kinds allowed as children of a scrollable outer layout, as a
 * polymorphic sealed hierarchy for kotlinx.serialization. Each variant wraps one model in its
 * `node` property, and its @SerialName is the discriminator value that picks that variant when
 * decoding. Column, Row, ZStack and When pass this same class as their child type, so nesting
 * stays within this set at any depth. Other variants switch child types or take only a predicate
 * type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableOuterLayoutChildren {
    /**
     * The model's first type argument is this class itself, so a Column's children are decoded
     * with this same hierarchy.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        internal val node: ColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        internal val node: RowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        internal val node: ZStackModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * Conditional branch whose model is typed by OuterLayoutWhenPredicate, the predicate type used
     * by every predicate-typed variant here.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        internal val node: WhenModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * Here nesting leaves this hierarchy, and the grouped contents are decoded as
     * AccessibilityGroupedLayoutChildren instead.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        internal val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        internal val node: BasicTextModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        internal val node: CarouselDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * CloseButton, ProgressControl and StaticLink restrict their inner content to
     * OuterLayoutNonInteractableChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        internal val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
        internal val node: GroupedDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        internal val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
        internal val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(
        internal val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
        internal val node: RichTextModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        internal val node: StaticIconModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        internal val node: StaticImageModel<OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        internal val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ScrollableOuterLayoutChildren()

    /**
     * An empty companion lets extension functions be declared on
     * ScrollableOuterLayoutChildren.Companion.
     */
    public companion object {}
}
