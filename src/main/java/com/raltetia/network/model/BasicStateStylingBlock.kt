/*
 * Holds one styling value per interaction state, where only default is required, and lets callers
 * derive a block of any single property from it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicStateStylingBlock<T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null,
) {
    /**
     * The mapped block has type R? in every slot, so default itself becomes null whenever property
     * returns null for it.
     */
    companion object {
        /** Maps every state through [property]; a state that is absent stays null. */
        fun <T, R> BasicStateStylingBlock<T>.mapStyles(property: T.() -> R?): BasicStateStylingBlock<R?> =
            BasicStateStylingBlock(
                default = default.property(),
                pressed = pressed?.property(),
                hovered = hovered?.property(),
                focussed = focussed?.property(),
                disabled = disabled?.property(),
            )
    }
}
