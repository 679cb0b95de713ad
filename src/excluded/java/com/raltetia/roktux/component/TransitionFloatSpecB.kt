package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives a second Float tween for ComponentState transitions, under its own key; value is the
 * duration in milliseconds.
 */
class TransitionFloatSpecB(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<Float> {
        composer.z(-1219166546)
        if (p_2.J()) p_2.S(
            -1219166546,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:284)"
        )
        val returnValue = tween<Float>(value)
        // Closed innermost first, matching the opening order.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
