/*
 * Serializable wrapper holding a required list of ZStackStyle styling blocks under own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackElements(
    val own: List<BasicStateStylingBlock<ZStackStyle>>
)
