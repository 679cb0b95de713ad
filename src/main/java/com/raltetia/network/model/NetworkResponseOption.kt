/*
 * A response option in which action, shortSuccessLabel, url and ignoreBranch default to null;
 * every other field, isPositive included, is required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkResponseOption(
    val id: String,
    val action: NetworkAction? = null,
    val instanceGuid: String,
    val token: String,
    val signalType: NetworkSignalType,
    val shortLabel: String,
    val longLabel: String,
    val shortSuccessLabel: String? = null,
    val isPositive: Boolean,
    val url: String? = null,
    val ignoreBranch: Boolean? = null,
)
