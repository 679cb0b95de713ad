package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import z1.h_2

/**
 * Gives the h_2 tween for ComponentState transitions; value is the duration in milliseconds.
 */
class TransitionDpSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<h_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<h_2> {
        composer.z(-1604740145)
        if (p_2.J()) p_2.S(
            -1604740145,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:261)"
        )
        val returnValue = tween<h_2>(value)
        // Closed innermost first, so the trace section ends inside the group.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
