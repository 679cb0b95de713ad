/*
 * Closed hierarchy of exit transitions; its one subtype fades out over an integer duration.
 */
package com.raltetia.core.model.layout

// outTransition
sealed class OutTransition {
    data class FadeOutTransition(val duration: Int) : OutTransition()
}
