/*
 * Serializable holder for one integer duration, stored under the key "duration".
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInOutTransitionSettings(
    val duration: Int
)
