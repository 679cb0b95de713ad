/*
 * Wraps an optional RowStyle; `own` defaults to null when the field is absent from the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowTransitions(val own: RowStyle? = null)
