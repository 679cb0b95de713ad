/*
 * Target style for a close button's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonTransitions(val own: CloseButtonStyles? = null)
