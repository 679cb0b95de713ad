package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import model.WidthValue

internal object WidthValueToAnimationValue: (WidthValue?) -> AnimationVector1D {
    // No value is stored as 0, the two modes without a size as -1 and -2
    override fun invoke(it: WidthValue?): AnimationVector1D {
        // Fixed and Percentage both store their raw value, so AnimationValueToWidthValue tells them
        // apart only by whether it exceeds 1.
        return when (it) {
            is WidthValue.Fixed -> AnimationVector(it.value)
            is WidthValue.Percentage -> AnimationVector(it.value)
            WidthValue.Wrap -> AnimationVector(-1f)
            WidthValue.Fill -> AnimationVector(-2f)
            null -> AnimationVector(0f)
        }
    }
}
