/*
 * Supplies a second Float tween for ComponentState transitions under a separate group key, doing
 * its work between a replace group and an optional trace section.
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

/**
 * value holds the tween length in milliseconds for every segment.
 */
class TransitionFloatSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Float> {
        composer.startReplaceGroup(-1219166546)
        if (isTraceInProgress()) traceEventStart(
            -1219166546,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:284)"
        )
        val returnValue = tween<Float>(value)
        // traceEventEnd runs only when tracing is on, matching the guarded start above, so the
        // trace section is never closed without having been opened.
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
