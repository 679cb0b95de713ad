package com.raltetia.roktux.component

import O0.w0_2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives the w0_2 tween for text style state transitions; value is the duration in milliseconds,
 * used for every segment.
 */
class TextStyleColorTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<w0_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<w0_2> {
        composer.z(2123224536)
        if (p_2.J()) p_2.S(
            2123224536,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1269)"
        )
        val returnValue = tween<w0_2>(value)
        // Reverse order of opening; the trace end runs under the same check.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
