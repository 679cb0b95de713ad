/*
 * Styles the overlay's own element takes during a conditional transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayTransitions(val own: OverlayStyles? = null)
