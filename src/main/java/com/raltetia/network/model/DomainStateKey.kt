/*
 * Lists serializable domain state keys, and its single entry holds a private string.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class DomainStateKey(private val string: String) {
    OfferComplete("offerComplete")
}
