package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import rc.l_2

import x0.m_2
import x0.p_2

import xi.n_2

import y1.a_2

internal class TextStyleValueTransition(
    private val durationMillis: Int
) : n_2<Transition.Segment<l_2>, m_2, Int, FiniteAnimationSpec<a_2>> {
    /**
     * The segment is never inspected, so every state change gets the same tween of durationMillis.
     */
    override fun invoke(obj: Transition.Segment<l_2>, composer: m_2, changed: Int): FiniteAnimationSpec<a_2> {
        composer.z(2088791003)
        // Trace calls run only while tracing is on; the z() group must close with R() on every
        // path.
        if (p_2.J()) {
            p_2.S(
                2088791003,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1361)"
            )
        }
        val spec = tween<a_2>(durationMillis)
        if (p_2.J()) {
            p_2.R()
        }
        composer.R()
        return spec
    }
}
