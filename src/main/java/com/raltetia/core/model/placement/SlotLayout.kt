/*
 * The layout form of a slot: GUID, token, an optional offer layout and an optional layout variant.
 */
package com.raltetia.core.model.placement

data class SlotLayout(
    val instanceGuid: String,
    val token: String,
    val offer: OfferLayout?,
    val layoutVariant: LayoutVariantModel?,
)
