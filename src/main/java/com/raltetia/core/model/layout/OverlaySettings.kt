/*
 * Holds overlay behaviour: one flag controlling whether the backdrop may close it.
 */
package com.raltetia.core.model.layout

data class OverlaySettings(
    val allowBackdropToClose: Boolean,
)
