/*
 * Gives a ComponentState Transition its fixed-length Dp tween, opening a replace group and, while
 * tracing, a trace section around building the spec.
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

import androidx.compose.ui.unit.Dp

/**
 * Gives the Dp tween for ComponentState transitions; value is the duration in milliseconds.
 */
class TransitionDpSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Dp> {
        // This key goes to both the group and the trace event, and each of the Dp spec classes
        // passes a different key.
        composer.startReplaceGroup(-1604740145)
        if (isTraceInProgress()) traceEventStart(
            -1604740145,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:261)"
        )
        // With value 200, a Dp change lasts 200 ms.
        val returnValue = tween<Dp>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
