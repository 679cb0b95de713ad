/*
 * Styles the scrollable row's own element takes during a transition; null when none.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowTransitions(val own: ScrollableRowStyle? = null)
