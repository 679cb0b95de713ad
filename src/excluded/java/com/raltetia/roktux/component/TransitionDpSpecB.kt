package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import z1.h_2

/**
 * Gives another h_2 tween for ComponentState transitions, under its own group key; value is the
 * duration in milliseconds.
 */
class TransitionDpSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<h_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<h_2> {
        composer.z(1275172494)
        if (p_2.J()) p_2.S(
            1275172494,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:253)"
        )
        val returnValue = tween<h_2>(value)
        // Trace section closes before the group.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
