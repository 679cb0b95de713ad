package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import model.ComponentState

import x0.m_2
import x0.p_2

/**
 * Gives the Int tween for a ComponentState transition segment; value is the duration in
 * milliseconds.
 */
class TextStyleIntTransitionSpec(val value: Int) :
    Function3<Transition.Segment<ComponentState>, m_2, Int, FiniteAnimationSpec<Int>> {
    override fun invoke(scope: Transition.Segment<ComponentState>, composer: m_2, changed: Int): FiniteAnimationSpec<Int> {
        composer.z(1101810412)
        if (p_2.J()) p_2.S(
            1101810412,
            changed,
            -1,
            "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1323)"
        )
        val returnValue = tween<Int>(value)
        // Closed in reverse order of opening: trace section first, then the group.
        if (p_2.J()) p_2.R()
        composer.R()
        return returnValue
    }
}
