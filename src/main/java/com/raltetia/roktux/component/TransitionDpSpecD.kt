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
 * Gives a fourth Dp tween for ComponentState transitions, under its own key; value is the
 * duration in milliseconds.
 */
class TransitionDpSpecD(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Dp> {
        composer.startReplaceGroup(1056882940)
        if (isTraceInProgress()) traceEventStart(
            1056882940,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:237)"
        )
        val returnValue = tween<Dp>(value)
        // The trace section closes first, only while tracing is on; the group closes last.
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
