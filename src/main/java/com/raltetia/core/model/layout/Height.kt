/*
 * Height choice: fill, wrap, or a Fixed or Percentage float value.
 */
package com.raltetia.core.model.layout

sealed interface Height {
    object FillContent : Height
    object WrapContent : Height
    data class Fixed(val value: Float) : Height
    data class Percentage(val value: Float) : Height
}
