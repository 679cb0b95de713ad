/*
 * A slot of a placement, with its GUID, its token and an offer that may be absent.
 */
package com.raltetia.core.model.placement

data class Slot(
    val instanceGuid: String,
    val token: String,
    val offer: Offer?,
)
