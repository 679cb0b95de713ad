/*
 * Gives a ComponentState transition its TextAlign animation spec. Inside a replace group, and with
 * a trace section while tracing runs, it builds a tween lasting the constructor's duration and
 * returns it after the group is closed.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart


import androidx.compose.ui.text.style.TextAlign

/**
 * Only the duration is stored, so alignment changes animate over the same time span in every
 * segment.
 */
internal class TextStyleTextAlignTransition(
    private val durationMillis: Int
) : Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<TextAlign>> {
    /**
     * segment is unused, so moving toward or away from any state produces the same spec.
     */
    override fun invoke(segment: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<TextAlign> {
        composer.startReplaceGroup(-1089681124)
        // Trace calls run only while tracing is on; the replace group must close on every
        // path.
        if (isTraceInProgress()) {
            traceEventStart(
                -1089681124,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1347)"
            )
        }
        // A TextAlign tween with no delay and the default easing; the transition's converter
        // decides how the in-between values look.
        val spec = tween<TextAlign>(durationMillis)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closing the group after the trace keeps the calls nested in order.
        composer.endReplaceGroup()
        return spec
    }
}
