package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import model.WidthValue

internal object AnimationValueToWidthValue: (AnimationVector1D) -> WidthValue? {
    // 0 means no value, -1 and -2 encode the two modes without a size, values above 1 are fixed sizes
    override fun invoke(it: AnimationVector1D): WidthValue? {
        // Only exact float matches count. Anything else at or below 1, negatives included, is read
        // as a Percentage.
        return when (it.value) {
            0f -> null
            -1f -> WidthValue.Wrap
            -2f -> WidthValue.Fill
            else -> if (it.value > 1f) WidthValue.Fixed(it.value) else WidthValue.Percentage(it.value)
        }
    }
}
