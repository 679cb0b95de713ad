/*
 * Serializable payload pairing a page identifier with string attributes; privacyControl defaults
 * to null.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class LayoutRequest(
    val pageIdentifier: String,
    val attributes: Map<String, String>,
    val privacyControl: PrivacyControl? = null
)
