package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D

import y1.k_2

internal object FloatToAnimationDirection : (AnimationVector1D) -> k_2 {
    /**
     * Exact float match; a mid-animation value such as 0.5 becomes b().
     */
    override fun invoke(value: AnimationVector1D) = when (value.f()) {
        0f -> k_2.b.c()
        1f -> k_2.b.d()
        else -> k_2.b.b()
    }
}
