package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import z1.j_2

/**
 * Gives the j_2 tween for ComponentState transitions; value is the duration in milliseconds.
 */
class TransitionVectorSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<j_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<j_2> {
        composer.z(515082191)
        if (p_2.J()) p_2.S(
            515082191,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:225)"
        )
        val returnValue = tween<j_2>(value)
        // Closed in reverse order: the trace section, then the group opened by z.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
