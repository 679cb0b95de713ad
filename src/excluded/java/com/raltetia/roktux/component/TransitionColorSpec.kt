package com.raltetia.roktux.component

import O0.w0_2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives the w0_2 tween for ComponentState transitions; value is the duration in milliseconds, with
 * default easing and no delay.
 */
class TransitionColorSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<w0_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<w0_2> {
        composer.z(-1087050590)
        if (p_2.J()) p_2.S(
            -1087050590,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:183)"
        )
        val returnValue = tween<w0_2>(value)
        // Closed innermost first, matching the opening order above.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
