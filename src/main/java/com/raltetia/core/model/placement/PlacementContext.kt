/*
 * Three identifiers of a placement: its tag id, its page instance GUID and its token.
 */
package com.raltetia.core.model.placement

data class PlacementContext(
    val roktTagId: String,
    val pageInstanceGuid: String,
    val token: String,
)
