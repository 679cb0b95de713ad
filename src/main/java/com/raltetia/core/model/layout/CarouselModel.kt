/*
 * Describes a carousel node that holds its child layouts and required carousel settings. equals,
 * hashCode and toString all cover the same seven constructor fields, so two carousels built from
 * equal data compare equal and hash alike.
 */
package com.raltetia.core.model.layout

public class CarouselModel(
    public val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    public val containerProperties: List<ContainerPropertiesStateless>?,
    public val settings: CarouselSettingsModel,
    public val propertiesTransition: LayoutStyleTransitionModel?,
    override val children: List<LayoutModel>,
) : LayoutVariantContainerModel() {
    /**
     * Compares each field with ==, which checks lists and maps by contents, and treats two nulls
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselModel) return false

        if (properties != other.properties) return false
        if (breakpoints != other.breakpoints) return false
        if (order != other.order) return false
        if (containerProperties != other.containerProperties) return false
        if (settings != other.settings) return false
        if (propertiesTransition != other.propertiesTransition) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Folds the fields in the order equals checks them: each step multiplies the running value by
     * 31 and adds the next field's hash, with null adding 0. For example, null properties and
     * breakpoints with order 2 give a running value of 2 after the third step.
     */
    override fun hashCode(): Int {
        var result = properties?.hashCode() ?: 0
        result = 31 * result + (breakpoints?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (containerProperties?.hashCode() ?: 0)
        result = 31 * result + settings.hashCode()
        result = 31 * result + (propertiesTransition?.hashCode() ?: 0)
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselModel(" +
            "properties=$properties, " +
            "breakpoints=$breakpoints, " +
            "order=$order, " +
            "containerProperties=$containerProperties, " +
            "settings=$settings, " +
            "propertiesTransition=$propertiesTransition, " +
            "children=$children" +
            ")"
    }
}
