/*
 * Styles the static image's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageTransitions(val own: StaticImageStyles? = null)
