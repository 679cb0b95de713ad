/*
 * Target style for a basic text node's conditional transition; own may be absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextTransitions(val own: BasicTextStyle? = null)
