/*
 * Provides the Color spec for a ComponentState Transition: the caller passes the segment, the
 * composer and the change bits, and gets back a fixed-length tween built between a replace group
 * and an optional trace section.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.graphics.Color

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Gives the Color tween for ComponentState transitions; value is the duration in milliseconds, with
 * default easing and no delay.
 */
class TransitionColorSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Color>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Color> {
        // This replace group's start and end must pair up on every path, and there is no early
        // return between them.
        composer.startReplaceGroup(-1087050590)
        if (isTraceInProgress()) traceEventStart(
            -1087050590,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:183)"
        )
        // With value 400, every color change between states lasts 400 ms.
        val returnValue = tween<Color>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
