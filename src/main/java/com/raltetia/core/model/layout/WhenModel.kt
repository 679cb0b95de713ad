package com.raltetia.core.model.layout

/**
 * A conditional container model whose children are governed by its predicates.
 *
 * @property properties The state block properties applied to this model.
 * @property breakpoints The breakpoint on which this layout model is applied.
 * @property order The order of elements of this model.
 * @property predicates The predicates evaluated for this model.
 * @property transition The current transition for the element.
 * @property children The list of elements directly under this container model.
 * @property hide The current visibility setting for the element.
 */
public class WhenModel(
    public val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>? = null,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    public val predicates: List<PredicateModel>,
    public val children: List<LayoutModel> = emptyList(),
    public val transition: WhenTransition?,
    public val hide: WhenHidden?,
) : LayoutModel() {
    /**
     * Compares all seven fields; children are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhenModel) return false

        if (properties != other.properties) return false
        if (breakpoints != other.breakpoints) return false
        if (order != other.order) return false
        if (predicates != other.predicates) return false
        // List equality is element by element in order, so reordered children make the models
        // unequal.
        if (children != other.children) return false
        if (transition != other.transition) return false
        return hide == other.hide
    }

    /**
     * Hashes exactly the fields equals compares; hashing a field that equals ignores would break
     * hash-based collections.
     */
    override fun hashCode(): Int {
        // Null properties hash to 0 while an empty list hashes to 1; the two are also unequal
        // under equals.
        var result = properties?.hashCode() ?: 0
        result = 31 * result + (breakpoints?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + predicates.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + (transition?.hashCode() ?: 0)
        result = 31 * result + (hide?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WhenModel(properties=$properties, " +
            "breakpoints=$breakpoints, " +
            "order=$order, " +
            "predicates=$predicates, " +
            "children=$children, " +
            "transition=$transition, " +
            "hide=$hide)"
    }
}
