/*
 * Styles the rich text takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextTransitions(val own: RichTextStyle? = null)
