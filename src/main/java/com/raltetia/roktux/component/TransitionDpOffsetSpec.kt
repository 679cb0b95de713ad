/*
 * Supplies the DpOffset tween for a ComponentState Transition, building it between a replace group
 * and an optional trace section, both closed before the spec is returned.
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

import androidx.compose.ui.unit.DpOffset

/**
 * Gives the DpOffset tween for ComponentState transitions; value is the duration in milliseconds.
 */
class TransitionDpOffsetSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<DpOffset>> {
    /**
     * changed only feeds the trace event; the result depends on value alone, so two calls with the
     * same value give tweens of the same length.
     */
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<DpOffset> {
        composer.startReplaceGroup(515082191)
        if (isTraceInProgress()) traceEventStart(
            515082191,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:225)"
        )
        // With value 150, an offset change from one state to the next runs for 150 ms.
        val returnValue = tween<DpOffset>(value)
        // Closed in reverse order: the trace section, then the replace group.
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
