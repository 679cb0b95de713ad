/*
 * Styles the scrollable column's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnTransitions(val own: ScrollableColumnStyle? = null)
