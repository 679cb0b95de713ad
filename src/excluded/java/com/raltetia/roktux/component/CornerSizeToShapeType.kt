package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D

import y1.j_2

internal object CornerSizeToShapeType : (AnimationVector1D) -> j_2 {
    override fun invoke(cornerSize: AnimationVector1D) = j_2.h(cornerSize.toShapeType())

    /**
     * Floats are matched exactly; an in-between value such as 1.5 falls back to f().
     */
    private fun AnimationVector1D.toShapeType() = when (f()) {
        1f -> j_2.b.f()
        2f -> j_2.b.a()
        3f -> j_2.b.b()
        else -> j_2.b.f()
    }
}
