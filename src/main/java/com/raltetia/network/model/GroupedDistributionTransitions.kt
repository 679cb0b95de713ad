/*
 * Target style for a grouped distribution's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionTransitions(val own: GroupedDistributionStyles? = null)
