/*
 * Target style for a carousel distribution's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionTransitions(val own: CarouselDistributionStyles? = null)
