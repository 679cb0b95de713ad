/*
 * Serializable pairing of optional own sheet styles with private wrapper styles, both defaulting
 * to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetTransitions(
    val own: BottomSheetStyles? = null,
    private val wrapper: BottomSheetWrapperStyles? = null,
)
