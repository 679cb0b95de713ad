package com.raltetia.roktux.component

import O0.W0_2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.a_2
import androidx.compose.ui.platform.h0_2

import rc.h_2

import x0.m_2
import x0.p_2

import xi.n_2

/**
 * Builds a border modifier that converts dash lengths and width to pixels with the current density
 * before handing them to BorderCache.
 */
internal class MultiDimensionalBorderModifier(
    private val dashes: List<Float>,
    private val style: h_2,
    private val width: Float,
    private val color: Long
) : n_2<Modifier, m_2, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: m_2, changed: Int): Modifier {
        // Replaceable group and trace events written out by hand, as this lambda is not compiled as a composable
        composer.z(65597006)
        if (p_2.J()) {
            p_2.S(
                65597006,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.multiDimensionalBorder.<anonymous> (ModifierFactory.kt:673)"
            )
        }
        // Density comes from a composition local, so pixel sizes follow the screen the composition
        // runs on.
        val density = composer.J(h0_2.g())
        val dashesInPx = dashes.map { density.w1(z1.h_2.q(it)) }
        val widthInPx = density.w1(width)
        // Dashed style uses 10px dashes with 10px gaps
        val pathEffect = when (style) {
            h_2.a_2.a -> W0_2.a.a(floatArrayOf(10f, 10f), 0f)
            else -> null
        }
        val result = modifier.then(a_2.c(Modifier, BorderCache(dashesInPx, color, widthInPx, pathEffect)))
        if (p_2.J()) {
            p_2.R()
        }
        // Closes the group opened by z() above; every return path must reach it.
        composer.R()
        return result
    }
}
