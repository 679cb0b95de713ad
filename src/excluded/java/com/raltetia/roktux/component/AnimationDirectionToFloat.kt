package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import y1.k_2

internal object AnimationDirectionToFloat : (k_2) -> AnimationVector1D {
    /**
     * Every direction other than c() and d() becomes -1, read back as b().
     */
    override fun invoke(value: k_2) = when (value) {
        k_2.b.c() -> AnimationVector1D(0f)
        k_2.b.d() -> AnimationVector(1f)
        else -> AnimationVector(-1f)
    }
}
