/*
 * Target style for a creative response's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseTransitions(val own: CreativeResponseStyles? = null)
