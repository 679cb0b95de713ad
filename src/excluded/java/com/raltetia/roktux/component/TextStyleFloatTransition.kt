package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

import rc.l_2

import x0.m_2
import x0.p_2

import xi.n_2

internal class TextStyleFloatTransition(
    private val durationMillis: Int
) : n_2<Transition.Segment<l_2>, m_2, Int, FiniteAnimationSpec<Float>> {
    /**
     * The segment is never inspected, so every state change gets the same tween of durationMillis.
     */
    override fun invoke(obj: Transition.Segment<l_2>, composer: m_2, changed: Int): FiniteAnimationSpec<Float> {
        composer.z(-1879717900)
        // Trace calls run only while tracing is on; the z() group must close with R() on every
        // path.
        if (p_2.J()) {
            p_2.S(
                -1879717900,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1300)"
            )
        }
        val spec = tween<Float>(durationMillis)
        if (p_2.J()) {
            p_2.R()
        }
        composer.R()
        return spec
    }
}
