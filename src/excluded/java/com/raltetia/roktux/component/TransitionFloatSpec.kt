package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives the Float tween for ComponentState transitions; value is the duration in milliseconds.
 */
class TransitionFloatSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<Float> {
        composer.z(-857796109)
        if (p_2.J()) p_2.S(
            -857796109,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:292)"
        )
        val returnValue = tween<Float>(value)
        // Trace section closes only if J held, then the group opened by z closes.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
