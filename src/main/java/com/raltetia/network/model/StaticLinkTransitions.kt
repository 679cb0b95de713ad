/*
 * Styles the static link's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkTransitions(val own: StaticLinkStyles? = null)
