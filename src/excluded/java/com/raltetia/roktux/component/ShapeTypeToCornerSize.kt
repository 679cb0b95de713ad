package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import y1.j_2

internal object ShapeTypeToCornerSize : (j_2) -> AnimationVector1D {
    override fun invoke(shapeType: j_2) = shapeType.n().toCornerSize()

    /**
     * Several types share a value, so CornerSizeToShapeType cannot restore d() or e(); they come
     * back as f() and b().
     */
    private fun Int.toCornerSize(): AnimationVector1D = when {
        j_2.k(this, j_2.b.d()) ||
            j_2.k(this, j_2.b.f()) -> AnimationVector1D(1f)
        j_2.k(this, j_2.b.e()) ||
            j_2.k(this, j_2.b.b()) -> AnimationVector1D(3f)
        j_2.k(this, j_2.b.a()) -> AnimationVector(2f)
        else -> AnimationVector(1f)
    }
}
