package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState
import model.TransitionValue

import x0.m_2
import x0.p_2

/**
 * Gives the TransitionValue tween for ComponentState transitions; value is the duration in
 * milliseconds, and the segment passed in does not change it.
 */
class TransitionValueSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<TransitionValue>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<TransitionValue> {
        composer.z(-1110018629)
        if (p_2.J()) p_2.S(
            -1110018629,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:270)"
        )
        val returnValue = tween<TransitionValue>(value)
        // Closed in reverse order: the trace section, then the group opened with the same key.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
