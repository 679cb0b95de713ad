package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only default is required; other states decode as null when absent.
 */
@Serializable
data class BasicStateStylingBlock<T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null,
)
