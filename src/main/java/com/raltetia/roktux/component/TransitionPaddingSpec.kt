/*
 * Returns the PaddingValues tween for a ComponentState Transition; the call opens a replace group,
 * starts a trace section if tracing is on, builds the tween, then closes both before returning it.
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
 * Gives the PaddingValues tween for ComponentState transitions; value is the duration in milliseconds, the
 * same for every segment.
 */
class TransitionPaddingSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<PaddingValues>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<PaddingValues> {
        // startReplaceGroup and endReplaceGroup must stay paired; moving the return above
        // endReplaceGroup would leave the group open.
        composer.startReplaceGroup(-371628012)
        if (isTraceInProgress()) traceEventStart(
            -371628012,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:216)"
        )
        // With value 120, a padding change between two states lasts 120 ms with no delay.
        val returnValue = tween<PaddingValues>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
