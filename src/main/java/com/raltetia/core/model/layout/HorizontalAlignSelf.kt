/*
 * Four closed horizontal self-alignment options: start, center, end and stretch.
 */
package com.raltetia.core.model.layout

sealed interface HorizontalAlignSelf {
    object Start : HorizontalAlignSelf
    object Center : HorizontalAlignSelf
    object End : HorizontalAlignSelf
    object Stretch : HorizontalAlignSelf
}
