/*
 * Builds a Dp tween for a ComponentState Transition under a group key of its own, so it can sit
 * beside the other Dp specs; the group and the trace section open and close within one call.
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
 * Gives another Dp tween for ComponentState transitions, under its own group key; value is the
 * duration in milliseconds.
 */
class TransitionDpSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Dp> {
        // The group opened here closes two steps later, after the spec exists and the trace
        // section has ended.
        composer.startReplaceGroup(1275172494)
        if (isTraceInProgress()) traceEventStart(
            1275172494,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:253)"
        )
        // A value of 100 makes each Dp change take 100 ms.
        val returnValue = tween<Dp>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
