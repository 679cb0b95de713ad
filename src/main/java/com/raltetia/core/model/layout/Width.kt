/*
 * Closed set of width options: two singleton modes, or a Float-carrying fixed or percentage value.
 */
package com.raltetia.core.model.layout

sealed interface Width {
    object WrapContent : Width

    object FillContent : Width
    data class Fixed(val value: Float) : Width
    data class Percentage(val value: Float) : Width
}
