package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import z1.h_2

/**
 * Gives a fourth h_2 tween for ComponentState transitions, under its own key; value is the
 * duration in milliseconds.
 */
class TransitionDpSpecD(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<h_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<h_2> {
        composer.z(1056882940)
        if (p_2.J()) p_2.S(
            1056882940,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:237)"
        )
        val returnValue = tween<h_2>(value)
        // The trace section closes first, only if J held; the group closes last.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
