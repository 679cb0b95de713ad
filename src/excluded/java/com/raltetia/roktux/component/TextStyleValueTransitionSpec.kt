package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

import y1.k_2

/**
 * Gives the k_2 tween for text style transitions; value is the duration in milliseconds.
 */
class TextStyleValueTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<k_2>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<k_2> {
        // The same key goes to z and the trace start, and both are closed before returning.
        composer.z(-318692885)
        if (p_2.J()) p_2.S(
            -318692885,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1389)"
        )
        val returnValue = tween<k_2>(value)
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
