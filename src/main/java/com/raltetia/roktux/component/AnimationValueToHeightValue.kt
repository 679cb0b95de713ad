package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import model.HeightValue

internal object AnimationValueToHeightValue : (AnimationVector1D) -> HeightValue? {
    // 0 means no value, -1 and -2 encode the two modes without a size, values above 1 are fixed sizes
    override fun invoke(it: AnimationVector1D): HeightValue? {
        // Each branch matches an exact float, so the encoder must write exactly 0, -1 and -2 for
        // these to hit.
        return when (it.value) {
            0f -> null
            -1f -> HeightValue.Wrap
            -2f -> HeightValue.Fill
            else -> if (it.value > 1f) HeightValue.Fixed(it.value) else HeightValue.Percentage(it.value)
        }
    }
}
