/*
 * Pairs optional in and out transition lists, both null when omitted.
 */
package com.raltetia.core.model.layout

data class WhenTransition(
    val inTransition: List<InTransition>? = null,
    val outTransition: List<OutTransition>? = null
)
