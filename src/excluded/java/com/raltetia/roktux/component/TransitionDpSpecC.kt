package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import z1.h_2

/**
 * Gives a third h_2 tween for ComponentState transitions, under its own key; value is the duration
 * in milliseconds.
 */
class TransitionDpSpecC(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<h_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<h_2> {
        composer.z(218218273)
        if (p_2.J()) p_2.S(
            218218273,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:245)"
        )
        val returnValue = tween<h_2>(value)
        // Trace section, then group, close in reverse order of opening.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
