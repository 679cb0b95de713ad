/*
 * Holds a single Boolean, allowBackdropToClose, which has no default, so every caller must supply
 * it.
 */
package com.raltetia.core.model.layout

data class BottomSheetSettings(
    val allowBackdropToClose: Boolean
)
