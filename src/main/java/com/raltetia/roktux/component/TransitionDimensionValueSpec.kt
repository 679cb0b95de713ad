/*
 * Hands a ComponentState Transition a tween for DimensionValue, built inside a replace group that
 * opens and closes in the same call, with tracing only when a trace is running.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState
import model.DimensionValue

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * value is the tween duration in milliseconds and is the only state the spec keeps.
 */
class TransitionDimensionValueSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<DimensionValue>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<DimensionValue> {
        composer.startReplaceGroup(-1479815390)
        if (isTraceInProgress()) traceEventStart(
            -1479815390,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:278)"
        )
        // The same duration applies whichever pair of states the segment holds.
        val returnValue = tween<DimensionValue>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
