/*
 * Models the set of node kinds a modal's layout tree can hold, decoded with kotlinx.serialization
 * as a sealed polymorphic hierarchy. Each subclass wraps a single generic model in its `node`
 * property, and its @SerialName string is the type tag that selects it. Column, Row, When and
 * ZStack take ModalChildren itself as their child type, so containers nest to any depth. The
 * interactive and scrollable kinds use narrower child types instead.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ModalChildren {
    /**
     * This is the only kind whose model takes no OuterLayoutWhenPredicate argument; its children
     * come from AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : ModalChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    /**
     * CloseButton, ProgressControl and StaticLink restrict their content to
     * OuterLayoutNonInteractableChildren, so their content cannot be a ModalChildren value.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    /**
     * Column passes ModalChildren back as its child type, so a column can hold any of these kinds,
     * including further columns.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    /**
     * Both scrollable kinds use ScrollableOuterLayoutChildren, so their children come from that
     * type rather than from ModalChildren.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>
    ) : ModalChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    /**
     * When nests ModalChildren under an OuterLayoutWhenPredicate model parameter.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()

    /**
     * ZStack nests ModalChildren, like Column and Row.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<ModalChildren, OuterLayoutWhenPredicate>
    ) : ModalChildren()
}
