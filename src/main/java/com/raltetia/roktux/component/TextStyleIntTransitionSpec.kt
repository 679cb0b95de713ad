/*
 * Supplies an Int tween to a text style Transition keyed on ComponentState, doing its work inside
 * a replace group and a trace section that opens only while tracing is on.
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
 * value is the tween duration in milliseconds, kept for the life of the instance.
 */
class TextStyleIntTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Int>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Int> {
        composer.startReplaceGroup(1101810412)
        if (isTraceInProgress()) traceEventStart(
            1101810412,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1323)"
        )
        // A new spec object is built on every call, and nothing is remembered inside the group.
        val returnValue = tween<Int>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
