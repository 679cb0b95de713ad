/*
 * Models a layout as a tree of node types that kotlinx.serialization can decode from and encode to
 * a tagged format such as JSON. Each subclass of the sealed class wraps one model in its node
 * property and tags it with the value in its @SerialName. Models that receive LayoutSchemaModel as
 * a type argument can hold further variants, so a document nests to any depth and decodes
 * recursively from its root.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutSchemaModel {
    /**
     * Passing LayoutSchemaModel as the first type argument lets a column's children be any variant
     * here, including other columns.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    /**
     * BasicText's model takes only WhenPredicate, so no LayoutSchemaModel children are expressed
     * through its type parameters.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<WhenPredicate>) : LayoutSchemaModel()

    /**
     * When is itself generic over LayoutSchemaModel, so it wraps whole subtrees rather than single
     * leaves.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutSchemaModel, WhenPredicate>) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("Overlay")
    data class Overlay(val node: OverlayModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    /**
     * AccessibilityGrouped is the one variant typed by AccessibilityGroupedLayoutChildren instead
     * of LayoutSchemaModel and WhenPredicate, so its children come from that type, not from this
     * sealed class.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(val node: SlideStateTriggerModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>) :
        LayoutSchemaModel()
}
