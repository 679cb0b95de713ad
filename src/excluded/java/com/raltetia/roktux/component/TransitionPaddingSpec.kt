package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.U_2

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives the U_2 tween for ComponentState transitions; value is the duration in milliseconds, the
 * same for every segment.
 */
class TransitionPaddingSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<U_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<U_2> {
        composer.z(-371628012)
        if (p_2.J()) p_2.S(
            -371628012,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:216)"
        )
        val returnValue = tween<U_2>(value)
        // Trace end is guarded like its start; the group closes last.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
