/*
 * Closed hierarchy of entry transitions; its one subtype fades in over an integer duration.
 */
package com.raltetia.core.model.layout

sealed class InTransition {
    data class FadeInTransition(val duration: Int) : InTransition()
}
