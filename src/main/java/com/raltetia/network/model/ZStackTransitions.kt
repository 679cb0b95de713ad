/*
 * Styles the z-stack's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackTransitions(val own: ZStackStyle? = null)
