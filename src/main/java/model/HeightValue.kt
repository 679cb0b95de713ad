package model

/**
 * A component height: a fixed size, a share of the parent, or wrapping/filling.
 */
sealed class HeightValue {
    data class Fixed(val value: Float) : HeightValue()
    data class Percentage(val value: Float) : HeightValue()
    object Wrap : HeightValue()
    object Fill : HeightValue()
}
