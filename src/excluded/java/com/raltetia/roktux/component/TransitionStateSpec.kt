package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState
import model.DimensionValue

import x0.m_2
import x0.p_2

/**
 * Gives the DimensionValue tween for ComponentState transitions; value is the duration in
 * milliseconds, with default easing and no delay.
 */
class TransitionStateSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<DimensionValue>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<DimensionValue> {
        composer.z(-1479815390)
        if (p_2.J()) p_2.S(
            -1479815390,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:278)"
        )
        val returnValue = tween<DimensionValue>(value)
        // Trace section closes before the group opened with the same key.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
