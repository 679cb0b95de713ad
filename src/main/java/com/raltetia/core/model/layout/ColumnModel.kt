/*
 * Describes a column node with value semantics. equals, hashCode and toString all cover the same
 * seven constructor fields, including the groupDescendants flag.
 */
package com.raltetia.core.model.layout

public class ColumnModel(
    public val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    public val groupDescendants: Boolean,
    public val containerProperties: List<ContainerPropertiesBlockState>?,
    public val propertiesTransition: LayoutStyleTransitionModel?,
    public val children: List<LayoutModel>,
) : LayoutModel() {

    /**
     * Compares field by field, with null equal to null and lists compared by contents in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnModel) return false

        if (properties != other.properties) return false
        if (breakpoints != other.breakpoints) return false
        if (order != other.order) return false
        if (groupDescendants != other.groupDescendants) return false
        if (containerProperties != other.containerProperties) return false
        if (propertiesTransition != other.propertiesTransition) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable receiver returns 0 for null, so the nullable fields need no
     * explicit check. groupDescendants adds 1 when true and 0 when false. For example, with every
     * nullable field null, order 3 and groupDescendants true, the running value goes 0, 0, 3, then
     * 31*3+1 = 94 after the fourth step.
     */
    override fun hashCode(): Int {
        var result = properties.hashCode()
        result = 31 * result + breakpoints.hashCode()
        result = 31 * result + order
        result = 31 * result + (if (groupDescendants) 1 else 0)
        result = 31 * result + containerProperties.hashCode()
        result = 31 * result + propertiesTransition.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColumnModel(" +
            "properties=$properties, " +
            "breakpoints=$breakpoints, " +
            "order=$order, " +
            "groupDescendants=$groupDescendants, " +
            "containerProperties=$containerProperties, " +
            "propertiesTransition=$propertiesTransition, " +
            "children=$children" +
            ")"
    }
}
