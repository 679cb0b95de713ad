package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Data class representing a column view in the user interface.
 *
 * @property properties A list of state blocks for the column's overall properties (e.g., visibility, opacity)
 * (General Properties of a block).
 * @property verticalArrangements A list of state blocks for defining how child elements are arranged vertically
 * within the column.
 * @property horizontalAlignments A list of state blocks for specifying how child elements are aligned
 * horizontally within the column.
 * @property overflow A list of mode blocks for handling content overflow within the column's bounds.
 * @property groupDescendants Indicates whether the column group all of its descendants.
 * This property can be overridden by group descendants property from the parent view.
 * @property children The list of UI model subcomponents of the column.
 * @property columnProperties A list of state blocks for additional column properties (e.g., background color, padding).
 * @property transitionProperty on Property changes.
 * @property transitionDuration on Property changes.
 */
class ColumnUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    private val verticalArrangements: List<BasicStateBlockUiModel<Arrangement.Vertical>>,
    private val horizontalAlignments: List<BasicStateBlockUiModel<Alignment.Horizontal>>,
    private val overflow: List<OverflowUiModel>,
    private val groupDescendants: Boolean,
    private val children: List<UiModel>,
    private val columnProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    private val transitionProperty: ContainerPropertiesUiModel?,
    private val transitionDuration: Int
) : BlockStateUiModel {

    fun getChildren() = children

    fun getColumnProperties() = columnProperties
    fun getGroupDescendants() = groupDescendants
    fun getOverflow() = overflow
    fun getTransitionDuration() = transitionDuration

    fun getTransitionProperty() = transitionProperty

    /**
     * Equality covers every constructor field, including the transition fields and the whole
     * children list, so two models that differ only in transitionDuration are unequal. A field
     * added here must also go into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnUiModel) return false

        if (properties != other.properties) return false
        if (verticalArrangements != other.verticalArrangements) return false
        if (horizontalAlignments != other.horizontalAlignments) return false
        if (overflow != other.overflow) return false
        if (groupDescendants != other.groupDescendants) return false
        if (children != other.children) return false
        if (columnProperties != other.columnProperties) return false
        if (transitionProperty != other.transitionProperty) return false
        return transitionDuration == other.transitionDuration
    }

    override fun hashCode(): Int {
        // properties may be null. Kotlin's nullable hashCode gives 0 for null, while an empty list
        // hashes to 1, so null and empty stay apart here as they do in equals.
        var result = properties.hashCode()
        result = 31 * result + verticalArrangements.hashCode()
        result = 31 * result + horizontalAlignments.hashCode()
        result = 31 * result + overflow.hashCode()
        // The Boolean folds in as 1 or 0. The Int arithmetic may overflow and wrap, which a hash
        // tolerates.
        result = 31 * result + (if (groupDescendants) 1 else 0)
        result = 31 * result + children.hashCode()
        // columnProperties and transitionProperty are nullable and hash to 0 when null.
        result = 31 * result + (columnProperties.hashCode())
        result = 31 * result + (transitionProperty.hashCode())
        // An Int's hash is its own value, so a duration of 300 adds 300 at this step.
        result = 31 * result + transitionDuration.hashCode()
        return result
    }

    /**
     * children are printed in full through their own toString, so the text grows with the size of
     * the subtree.
     */
    override fun toString(): String {
        return "ColumnUiModel(" +
                "properties=$properties, " +
                "verticalArrangements=$verticalArrangements, " +
                "horizontalAlignments=$horizontalAlignments, " +
                "overflow=$overflow, " +
                "groupDescendants=$groupDescendants, " +
                "children=$children, " +
                "columnProperties=$columnProperties, " +
                "transitionProperty=$transitionProperty, " +
                "transitionDuration=$transitionDuration" +
                ")"
    }
}
