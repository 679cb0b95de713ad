package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import androidx.compose.ui.text.style.TextAlign

internal object TextAlignToAnimationValue : (TextAlign) -> AnimationVector1D {
    override fun invoke(textAlign: TextAlign) = textAlign.toAnimationValue()

    /**
     * Several types share a value, so AnimationValueToTextAlign cannot restore Left or Right; they come
     * back as Start and End.
     */
    private fun TextAlign.toAnimationValue(): AnimationVector1D = when {
        this == TextAlign.Left ||
            this == TextAlign.Start -> AnimationVector1D(1f)
        this == TextAlign.Right ||
            this == TextAlign.End -> AnimationVector1D(3f)
        this == TextAlign.Center -> AnimationVector(2f)
        else -> AnimationVector(1f)
    }
}
