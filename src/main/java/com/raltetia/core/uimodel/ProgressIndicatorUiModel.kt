/*
 * Converts a layout ProgressIndicatorModel and its item styles into UI models, passing the
 * dark-mode flag down to each nested conversion that takes it. toProgressIndicatorUiModel builds
 * the container styling, arrangements and transition, then calls toIndicatorItemUiModel once for
 * the required item and once for each active or seen item that is present. Both converters pair
 * each entry of properties with the containerProperties entry at the same index. Both read a
 * transition only when propertiesTransition is a ConditionalStyleTransitionModel.
 * ProgressIndicatorUiModel itself compares, hashes and prints by all twelve of its fields.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.ProgressIndicatorItemStyleModel
import com.raltetia.core.model.layout.ProgressIndicatorModel

internal class ProgressIndicatorUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val indicator: BindDataUiModel,
    val indicatorItem: IndicatorItemUiModel,
    val activeIndicatorItem: IndicatorItemUiModel?,
    val seenIndicatorItem: IndicatorItemUiModel?,
    val startPosition: Int,
    val accessibilityHidden: Boolean,
    val progressIndicatorProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : BlockStateUiModel {

    /**
     * Equal only when all twelve fields match; the list and item fields rely on their own equals
     * implementations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressIndicatorUiModel) return false

        if (properties != other.properties) return false
        if (horizontalArrangements != other.horizontalArrangements) return false
        if (verticalAlignments != other.verticalAlignments) return false
        if (indicator != other.indicator) return false
        if (indicatorItem != other.indicatorItem) return false
        if (activeIndicatorItem != other.activeIndicatorItem) return false
        if (seenIndicatorItem != other.seenIndicatorItem) return false
        if (startPosition != other.startPosition) return false
        if (accessibilityHidden != other.accessibilityHidden) return false
        if (progressIndicatorProperties != other.progressIndicatorProperties) return false
        if (transitionProperty != other.transitionProperty) return false
        if (transitionDuration != other.transitionDuration) return false

        return true
    }

    /**
     * Uses the same field order as equals; nullable fields add 0 when null, and
     * accessibilityHidden adds 1 when true and 0 when false.
     */
    override fun hashCode(): Int {
        var result = properties?.hashCode() ?: 0
        result = 31 * result + horizontalArrangements.hashCode()
        result = 31 * result + verticalAlignments.hashCode()
        result = 31 * result + indicator.hashCode()
        result = 31 * result + indicatorItem.hashCode()
        result = 31 * result + (activeIndicatorItem?.hashCode() ?: 0)
        result = 31 * result + (seenIndicatorItem?.hashCode() ?: 0)
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + (if (accessibilityHidden) 1 else 0)
        result = 31 * result + (progressIndicatorProperties?.hashCode() ?: 0)
        result = 31 * result + (transitionProperty?.hashCode() ?: 0)
        result = 31 * result + transitionDuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressIndicatorUiModel(" +
                "properties=$properties, " +
                "horizontalArrangements=$horizontalArrangements, " +
                "verticalAlignments=$verticalAlignments, " +
                "indicator=$indicator, " +
                "indicatorItem=$indicatorItem, " +
                "activeIndicatorItem=$activeIndicatorItem, " +
                "seenIndicatorItem=$seenIndicatorItem, " +
                "startPosition=$startPosition, " +
                "accessibilityHidden=$accessibilityHidden, " +
                "progressIndicatorProperties=$progressIndicatorProperties, " +
                "transitionProperty=$transitionProperty, " +
                "transitionDuration=$transitionDuration)"
    }
}

internal fun ProgressIndicatorModel.toProgressIndicatorUiModel(isDarkModeEnabled: Boolean): ProgressIndicatorUiModel {
    // Produces one entry per properties item; shadows, borders and blurs come from the
    // containerProperties entry at the same index, so with 3 properties and 2 container entries
    // the third entry gets null for all three.
    val containerProps = properties?.mapIndexed { index, it ->
        transformBlockStateContainerProperties(
            it,
            containerProperties?.getOrNull(index)?.shadows,
            containerProperties?.getOrNull(index)?.borderPropertiesModels,
            containerProperties?.getOrNull(index)?.blurs,
            isDarkModeEnabled
        )
    }
    // A transition of any other type is treated as absent, which later makes the duration 0.
    val transitions = propertiesTransition?.let { it as? ConditionalStyleTransitionModel }

    // This list is sized by containerProperties, not by properties; when containerProperties is
    // null, a single Start arrangement becomes the only state.
    val containerPropsHorizontalAlignments = containerProperties?.map {
        transformBlockStateHorizontalArrangements(it.arrangements, it.gaps)
    } ?: listOf(BasicStateBlockUiModel(Arrangement.Start))

    // Follows the same fallback rule as the horizontal list, defaulting to a single Top alignment.
    val containerPropsVerticalAlignments =
        containerProperties?.map { transformBlockStateVerticalAlignments(it.alignments) }
            ?: listOf(BasicStateBlockUiModel(Alignment.Top))

    // Converts the indicator binding data without the dark-mode flag, unlike the item conversions
    // below.
    val indicatorProps = indicator.transformBindingData()
    val indicatorStartItem = indicatorItem.toIndicatorItemUiModel(isDarkModeEnabled)
    // Active and seen items are optional and stay null when the layout omits them; only
    // indicatorItem is always converted.
    val indicatorActiveItem = activeIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled)
    val indicatorSeenItem = seenIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled)
    val indicatorStartPosition = startPosition
    val accessibilityHidden = this.accessibilityHidden

    // Builds a second per-state list from the same properties, again matched by index to
    // containerProperties, and stores it as progressIndicatorProperties beside the container-level
    // properties.
    val rowProps = properties?.mapIndexed { index, it ->
        transformBlockStateColumnPropertiesNew(it, containerProperties?.getOrNull(index))
    }

    // This is null when there is no transition, when it is not a ConditionalStyleTransitionModel,
    // or when its style is null.
    val transitionRow = propertiesTransition?.let {
        it as? ConditionalStyleTransitionModel
    }?.style?.let { transitionStylingModel ->
        transformColumnPropertiesNew(transitionStylingModel.property, transitionStylingModel.containerProperty)
    }

    // For example, a conditional transition with duration 300 yields 300, and no transition yields
    // 0.
    val rowTransitionDurationMillis = transitions?.duration ?: 0

    return ProgressIndicatorUiModel(
        properties = containerProps,
        horizontalArrangements = containerPropsHorizontalAlignments,
        verticalAlignments = containerPropsVerticalAlignments,
        indicator = indicatorProps,
        indicatorItem = indicatorStartItem,
        activeIndicatorItem = indicatorActiveItem,
        seenIndicatorItem = indicatorSeenItem,
        startPosition = indicatorStartPosition,
        accessibilityHidden = accessibilityHidden,
        progressIndicatorProperties = rowProps,
        transitionProperty = transitionRow,
        transitionDuration = rowTransitionDurationMillis
    )
}

/**
 * Converts one indicator item style using the same index pairing and transition rules as the
 * indicator converter, with TopStart as the single default content alignment.
 */
fun ProgressIndicatorItemStyleModel.toIndicatorItemUiModel(isDarkModeEnabled: Boolean): IndicatorItemUiModel {
    val itemProps = properties?.mapIndexed { index, it ->
        transformBlockStateContainerProperties(
            it,
            containerProperties?.getOrNull(index)?.shadows,
            containerProperties?.getOrNull(index)?.borderPropertiesModels,
            containerProperties?.getOrNull(index)?.blurs,
            isDarkModeEnabled
        )
    }

    val itemTransitions: ConditionalStyleTransitionModel? =
        propertiesTransition as? ConditionalStyleTransitionModel

    val itemPropsAlignments = containerProperties?.map {
        transformBlockStateAlignments(it.arrangements, it.alignments)
    } ?: listOf(BasicStateBlockUiModel(Alignment.TopStart))

    val itemProcessedText = text.toTextUiModel(isDarkModeEnabled)

    val rowProps = properties?.mapIndexed { index, it ->
        transformBlockStateColumnPropertiesNew(it, containerProperties?.getOrNull(index))
    }

    // This is null under the same conditions as the indicator-level transition style.
    val transitionRow = propertiesTransition?.let {
        it as? ConditionalStyleTransitionModel
    }?.style?.let { transitionStylingModel ->
        transformColumnPropertiesNew(transitionStylingModel.property, transitionStylingModel.containerProperty)
    }

    val rowTransitionDurationMillis = itemTransitions?.duration ?: 0

    // The text must convert to a BasicTextUiModel; a result of any other type makes this cast
    // throw ClassCastException.
    return IndicatorItemUiModel(
        properties = itemProps,
        contentAlignments = itemPropsAlignments,
        basicTextUiModel = itemProcessedText as BasicTextUiModel,
        indicatorItemProperties = rowProps,
        transitionProperty = transitionRow,
        transitionDuration = rowTransitionDurationMillis
    )
}
