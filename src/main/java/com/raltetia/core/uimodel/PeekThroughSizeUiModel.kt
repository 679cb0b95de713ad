/*
 * Tags a Float size as either a fixed amount or a percentage.
 */
package com.raltetia.core.uimodel

sealed class PeekThroughSizeUiModel(val value: Float) {
    class Fixed(value: Float) : PeekThroughSizeUiModel(value)
    class Percentage(value: Float) : PeekThroughSizeUiModel(value)
}
