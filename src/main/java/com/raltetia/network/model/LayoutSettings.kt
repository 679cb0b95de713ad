/*
 * Serializable layout options; closeOnComplete stays null when the payload omits it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSettings(val closeOnComplete: Boolean? = null)
