/*
 * Overlay node: optional styles and wrapper styles, an optional backdrop-close flag, and a
 * required list of children of the generic Children type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayModel<Children, Predicates>(
    val styles: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Predicates>>? = null,
    val wrapperStyles: OverlayWrapperStyles? = null,
    val allowBackdropToClose: Boolean? = null,
    val children: List<Children>,
)
