package model

/**
 * A component width: a fixed size, a share of the parent, or wrapping/filling.
 */
sealed class WidthValue {
    data class Fixed(val value: Float) : WidthValue()
    data class Percentage(val value: Float) : WidthValue()
    object Wrap : WidthValue()
    object Fill : WidthValue()
}
