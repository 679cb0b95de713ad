/*
 * Supplies the TransitionValue tween for a ComponentState Transition, building it between a
 * replace group and a trace section that runs only while tracing is on.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState
import model.TransitionValue

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * value is the tween duration in milliseconds, fixed at construction.
 */
class TransitionValueSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<TransitionValue>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<TransitionValue> {
        composer.startReplaceGroup(-1110018629)
        if (isTraceInProgress()) traceEventStart(
            -1110018629,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:270)"
        )
        // The spec is created after the group and the trace section have opened and before either
        // closes, so both wrap its construction.
        val returnValue = tween<TransitionValue>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
