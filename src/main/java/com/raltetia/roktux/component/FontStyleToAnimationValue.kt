package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

internal object FontStyleToAnimationValue: (FontStyle) -> AnimationVector1D {
    override fun invoke(it: FontStyle): AnimationVector1D = toAnimationValue(it)

    /**
     * Normal encodes as 0 and every other style as 1. AnimationValueToFontStyle reads only 0 back as
     * Normal.
     */
    fun toAnimationValue(value: FontStyle): AnimationVector1D {
        return when {
            value == FontStyle.Normal -> AnimationVector1D(0f)
            else -> AnimationVector(1f)
        }
    }
}
