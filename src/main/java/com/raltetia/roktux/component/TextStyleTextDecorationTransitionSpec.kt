package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import androidx.compose.ui.text.style.TextDecoration

/**
 * Gives the TextDecoration tween for text style transitions; value is the duration in milliseconds.
 */
class TextStyleTextDecorationTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<TextDecoration>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<TextDecoration> {
        // The same key goes to the replace group and the trace start, and both are closed before returning.
        composer.startReplaceGroup(-318692885)
        if (isTraceInProgress()) traceEventStart(
            -318692885,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1389)"
        )
        val returnValue = tween<TextDecoration>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
