package model

/**
 * A width/height pair animated as one value.
 */
data class TransitionValue(
    val width: WidthValue?,
    val height: HeightValue?,
)
