/*
 * Target styles for the distribution's own element during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionTransitions(val own: OneByOneDistributionStyles? = null)
