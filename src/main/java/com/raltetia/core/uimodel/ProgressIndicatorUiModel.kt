package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * As in ProgressControlUiModel, equality, hashing and toString are hand-written over the same
 * twelve fields. Keep all three in step when adding a property.
 */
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
     * A reference check comes first. The `is` check on a final class means only this type can be
     * equal, and then every field must match.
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

    override fun hashCode(): Int {
        // Each step folds one field in as 31 * result + hash, and nullable fields add 0 when null.
        // For example, result 5 and a next hash of 7 give 162. Int overflow just wraps.
        var result = properties?.hashCode() ?: 0
        result = 31 * result + horizontalArrangements.hashCode()
        result = 31 * result + verticalAlignments.hashCode()
        result = 31 * result + indicator.hashCode()
        result = 31 * result + indicatorItem.hashCode()
        result = 31 * result + (activeIndicatorItem?.hashCode() ?: 0)
        result = 31 * result + (seenIndicatorItem?.hashCode() ?: 0)
        result = 31 * result + startPosition.hashCode()
        // The flag is hashed as 1 or 0 rather than through Boolean.hashCode. Any mapping works as
        // long as equal flags give equal values.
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
