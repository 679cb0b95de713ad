/*
 * Builds the Color animation spec that a text style Transition over ComponentState asks for each
 * time it runs a segment, wrapped in its own replace group with a trace section that opens only
 * while tracing is on.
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
 * Gives the Color tween for text style state transitions; value is the duration in milliseconds,
 * used for every segment.
 */
class TextStyleColorTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, Composer, Int, FiniteAnimationSpec<Color>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: Composer, changed: Int): FiniteAnimationSpec<Color> {
        // The key opens a replace group that endReplaceGroup must close before returning; leaving
        // it open would unbalance the composer's groups.
        composer.startReplaceGroup(2123224536)
        if (isTraceInProgress()) traceEventStart(
            2123224536,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1269)"
        )
        // With value 250, each color change runs for 250 ms with no delay.
        val returnValue = tween<Color>(value)
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceGroup()
        return returnValue
    }
}
