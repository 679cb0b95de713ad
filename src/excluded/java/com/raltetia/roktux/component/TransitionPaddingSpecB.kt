package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.U_2

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives a second U_2 tween for ComponentState transitions, under its own group key; value is the
 * duration in milliseconds.
 */
class TransitionPaddingSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<U_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<U_2> {
        composer.z(1497875319)
        if (p_2.J()) p_2.S(
            1497875319,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:208)"
        )
        val returnValue = tween<U_2>(value)
        // Trace end is guarded like its start; the group closes after it.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
