/*
 * Builds the FontStyle animation spec for a ComponentState transition. It opens a replace group,
 * emits a trace section only while tracing is on, and creates a tween of the configured length.
 * The group is closed before the tween is returned.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import androidx.compose.ui.text.font.FontStyle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart


/**
 * durationMillis is the only input that shapes the spec.
 */
internal class TextStyleFontStyleTransition(
    private val durationMillis: Int
) : Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<FontStyle>> {
    /**
     * segment is accepted to match the transition spec lambda shape but is never consulted.
     */
    override fun invoke(segment: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<FontStyle> {
        composer.startReplaceGroup(878330602)
        // Trace calls run only while tracing is on; the replace group must close on every
        // path.
        if (isTraceInProgress()) {
            traceEventStart(
                878330602,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1375)"
            )
        }
        // The tween is typed to FontStyle, so its values animate through whatever converter the
        // transition supplies, with no delay and the default easing.
        val spec = tween<FontStyle>(durationMillis)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The group is closed after the trace ends, keeping the trace section nested inside it.
        composer.endReplaceGroup()
        return spec
    }
}
