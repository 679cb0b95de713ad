/*
 * Data class wrapping one nullable default, so equality follows that value.
 */
package com.raltetia.core.model.layout

public data class StatelessStylingBlock<T>(
    val default: T?,
)
