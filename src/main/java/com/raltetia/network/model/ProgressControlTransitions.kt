/*
 * Styles the progress control's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlTransitions(val own: ProgressControlStyle? = null)
