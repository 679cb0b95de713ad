/*
 * Holds optional per-child layout hints, each defaulting to null, and compares, hashes and prints
 * them by content.
 */
package com.raltetia.core.model.layout

public class ContainerChildPropertiesModel(
    public val weight: Float? = null,
    private val order: Int? = null,
    public val horizontalAlignSelf: HorizontalAlignSelf? = null,
    public val verticalAlignSelf: VerticalAlignSelf? = null,
) {
    /**
     * order is private but still takes part in the comparison, so two instances that differ only
     * in order are unequal even though callers cannot read it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContainerChildPropertiesModel) return false

        if (weight != other.weight) return false
        if (order != other.order) return false
        if (horizontalAlignSelf != other.horizontalAlignSelf) return false
        if (verticalAlignSelf != other.verticalAlignSelf) return false

        return true
    }

    /**
     * Each null field adds 0 before the next multiply by 31, so an instance with every field left
     * at its default hashes to 0.
     */
    override fun hashCode(): Int {
        var result = weight?.hashCode() ?: 0
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + (horizontalAlignSelf?.hashCode() ?: 0)
        result = 31 * result + (verticalAlignSelf?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContainerChildPropertiesModel(" +
            "weight=$weight, " +
            "order=$order, " +
            "horizontalAlignSelf=$horizontalAlignSelf, " +
            "verticalAlignSelf=$verticalAlignSelf" +
            ")"
    }
}
