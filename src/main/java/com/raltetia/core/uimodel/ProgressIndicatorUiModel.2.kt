package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.ProgressIndicatorItemStyleModel
import com.raltetia.core.model.layout.ProgressIndicatorModel

fun ProgressIndicatorModel.toProgressIndicatorUiModel(isDarkModeEnabled: Boolean): ProgressIndicatorUiModel {
    // Styles and containerProperties are paired by index. getOrNull gives null shadows, borders
    // and blurs, rather than throwing, when containerProperties is shorter or absent.
    val containerProps = properties?.mapIndexed { index, it ->
        it.transformBlockStateContainerProperties(
            shadows = containerProperties?.getOrNull(index)?.shadows,
            borderProperties = containerProperties?.getOrNull(index)?.borderPropertiesModels,
            blurs = containerProperties?.getOrNull(index)?.blurs,
            isDarkModeEnabled
        )
    }
    // Only a ConditionalStyleTransitionModel is used. Any other transition type becomes null, so
    // the duration falls back to 0.
    val transitions = propertiesTransition?.let { it as? ConditionalStyleTransitionModel }

    // With no containerProperties there is a single default state, starting at Arrangement.Start
    // with Alignment.Top below.
    val containerPropsHorizontalAlignments = containerProperties?.map {
        it.arrangements.transformBlockStateHorizontalArrangements(it.gaps)
    } ?: listOf(BasicStateBlockUiModel(Arrangement.Start))

    val containerPropsVerticalAlignments =
        containerProperties?.map { it.alignments.transformBlockStateVerticalAlignments() }
            ?: listOf(BasicStateBlockUiModel(Alignment.Top))

    val indicatorProps = indicator.transformBindingData()
    // indicatorItem is always mapped. The active and seen items stay null when not given, so
    // callers need the start item as their fallback.
    val indicatorStartItem = indicatorItem.toIndicatorItemUiModel(isDarkModeEnabled)
    val indicatorActiveItem = activeIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled)
    val indicatorSeenItem = seenIndicatorItem?.toIndicatorItemUiModel(isDarkModeEnabled)
    val indicatorStartPosition = startPosition
    val accessibilityHidden = this.accessibilityHidden

    // This is indexed the same way as containerProps, so both lists have one entry per entry in
    // properties.
    val rowProps = properties?.mapIndexed { index, it ->
        it.transformBlockStateColumnPropertiesNew(containerProperties?.getOrNull(index))
    }

    val transitionRow = propertiesTransition?.let {
        it as? ConditionalStyleTransitionModel
    }?.style?.let { transitionStylingModel ->
        transitionStylingModel.property.transformColumnPropertiesNew(transitionStylingModel.containerProperty)
    }

    // A duration of 0 means there is no animated change between styles.
    val rowTransitionDurationMillis = transitions?.duration ?: 0

    return ProgressIndicatorUiModel(
        containerProperties = containerProps,
        containerPropertiesHorizontalAlignment = containerPropsHorizontalAlignments,
        containerPropertiesVerticalAlignment = containerPropsVerticalAlignments,
        indicatorProperties = indicatorProps,
        indicatorStartItem = indicatorStartItem,
        indicatorActiveItem = indicatorActiveItem,
        indicatorSeenItem = indicatorSeenItem,
        indicatorStartPosition = indicatorStartPosition,
        accessibilityHidden = accessibilityHidden,
        rowProperties = rowProps,
        rowTransitionProperties = transitionRow,
        rowTransitionDurationMillis = rowTransitionDurationMillis
    )
}

fun ProgressIndicatorItemStyleModel.toIndicatorItemUiModel(isDarkModeEnabled: Boolean): IndicatorItemUiModel {
    val itemProps = properties?.mapIndexed { index, it ->
        it.transformBlockStateContainerProperties(
            shadows = containerProperties?.getOrNull(index)?.shadows,
            borderProperties = containerProperties?.getOrNull(index)?.borderPropertiesModels,
            blurs = containerProperties?.getOrNull(index)?.blurs,
            isDarkModeEnabled
        )
    }

    val itemTransitions: ConditionalStyleTransitionModel? =
        propertiesTransition as? ConditionalStyleTransitionModel

    // Without containerProperties, every item uses a single TopStart alignment.
    val itemPropsAlignments = containerProperties?.map {
        it.arrangements.transformBlockStateAlignments(it.alignments)
    } ?: listOf(BasicStateBlockUiModel(Alignment.TopStart))

    // The result is cast to BasicTextUiModel below, and any other text model type throws
    // ClassCastException.
    val itemProcessedText = text.toTextUiModel(isDarkModeEnabled)

    val rowProps = properties?.mapIndexed { index, it ->
        it.transformBlockStateColumnPropertiesNew(containerProperties?.getOrNull(index))
    }

    val transitionRow = propertiesTransition?.let {
        it as? ConditionalStyleTransitionModel
    }?.style?.let { transitionStylingModel ->
        transitionStylingModel.property.transformColumnPropertiesNew(transitionStylingModel.containerProperty)
    }

    val rowTransitionDurationMillis = itemTransitions?.duration ?: 0

    return IndicatorItemUiModel(
        containerProperties = itemProps,
        containerPropertiesAlignment = itemPropsAlignments,
        text = itemProcessedText as BasicTextUiModel,
        rowProperties = rowProps,
        rowTransitionProperties = transitionRow,
        rowTransitionDurationMillis = rowTransitionDurationMillis
    )
}
