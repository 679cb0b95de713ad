/*
 * Serializable wrapper for the close button's own styles, held as BasicStateStylingBlock entries
 * typed by CloseButtonStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonElements(
    val own: List<BasicStateStylingBlock<CloseButtonStyles>>
)
