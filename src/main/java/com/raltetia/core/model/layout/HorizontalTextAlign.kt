/*
 * Six text alignment singletons; Start/End and Left/Right are separate cases, so a when must
 * handle all six.
 */
package com.raltetia.core.model.layout

sealed interface HorizontalTextAlign {
    object Start : HorizontalTextAlign
    object Center : HorizontalTextAlign
    object End : HorizontalTextAlign
    object Left : HorizontalTextAlign
    object Right : HorizontalTextAlign
    object Justify : HorizontalTextAlign
}
