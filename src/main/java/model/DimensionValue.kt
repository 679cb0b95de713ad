package model

/**
 * A minimum or maximum dimension of a component.
 */
sealed class DimensionValue {
    data class Fixed(val value: Float) : DimensionValue()
    data class Percentage(val value: Float) : DimensionValue()
    object WrapContent : DimensionValue()
    object FillMax : DimensionValue()
}
