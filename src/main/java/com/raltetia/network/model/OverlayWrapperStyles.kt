package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles for the overlay wrapper.
 *
 * @property container Optional container styling.
 * @property background Optional background styling.
 */
@Serializable
data class OverlayWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
)
