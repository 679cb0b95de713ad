/*
 * Gives a second PaddingValues tween for ComponentState transitions, with its own replace group
 * and trace key, built and returned within a single balanced group.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues

import model.ComponentState

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Gives a second PaddingValues tween for ComponentState transitions, under its own group key; value is the
 * duration in milliseconds.
 */
class TransitionPaddingSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<PaddingValues>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<PaddingValues> {
        // This key differs from the other padding spec's key, and the same number is passed to
        // traceEventStart below.
        composer.startReplaceGroup(1497875319)
        if (isTraceInProgress()) traceEventStart(
            1497875319,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:208)"
        )
        // With value 350, the padding animates for 350 ms, whatever states the segment joins.
        val returnValue = tween<PaddingValues>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
