/*
 * Holds the display state of a progress control block: per-state property, arrangement, alignment
 * and button style lists, an optional transition style with its duration, a direction and child
 * models. It is a plain class with hand-written equals, hashCode and toString, so value comparison
 * covers all eight constructor properties, and adding a field means updating all three methods.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

internal class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val buttonProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    override val transitionProperty: ContainerPropertiesUiModel?,
    override val transitionDuration: Int,
    val direction: ProgressionDirectionUiModel,
    override val children: List<UiModel>
) : BlockStateUiModel, ButtonUiModelContract {

    /**
     * Two instances are equal when every property matches; list fields compare element by element,
     * so structurally equal trees match only if the child models implement equals themselves.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressControlUiModel) return false

        if (properties != other.properties) return false
        if (horizontalArrangements != other.horizontalArrangements) return false
        if (verticalAlignments != other.verticalAlignments) return false
        if (buttonProperties != other.buttonProperties) return false
        if (transitionProperty != other.transitionProperty) return false
        if (transitionDuration != other.transitionDuration) return false
        if (direction != other.direction) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Folds each property into the hash in the same order that equals checks them, multiplying by
     * 31 at each step; a null properties list seeds the result with 0, and a null buttonProperties
     * or transitionProperty adds 0.
     */
    override fun hashCode(): Int {
        var result = properties?.hashCode() ?: 0
        result = 31 * result + horizontalArrangements.hashCode()
        result = 31 * result + verticalAlignments.hashCode()
        result = 31 * result + (buttonProperties?.hashCode() ?: 0)
        result = 31 * result + (transitionProperty?.hashCode() ?: 0)
        result = 31 * result + transitionDuration.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressControlUiModel(" +
                "properties=$properties, " +
                "horizontalArrangements=$horizontalArrangements, " +
                "verticalAlignments=$verticalAlignments, " +
                "buttonProperties=$buttonProperties, " +
                "transitionProperty=$transitionProperty, " +
                "transitionDuration=$transitionDuration, " +
                "direction=$direction, " +
                "children=$children)"
    }
}
