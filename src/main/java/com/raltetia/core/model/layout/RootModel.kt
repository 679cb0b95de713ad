/*
 * Holds a layout's root LayoutModel and a close-on-complete flag.
 */
package com.raltetia.core.model.layout

data class RootModel(
    val layout: LayoutModel,
    val closeOnComplete: Boolean,
)
