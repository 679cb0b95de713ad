/*
 * A peek-through size, given either as a fixed amount or as a percentage.
 */
package com.raltetia.core.model.layout

sealed class PeekThroughSizeModel {
    data class Fixed(val value: Float) : PeekThroughSizeModel()
    data class Percentage(val value: Float) : PeekThroughSizeModel()
}
