package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D

import androidx.compose.ui.text.style.TextAlign

internal object AnimationValueToTextAlign : (AnimationVector1D) -> TextAlign {
    override fun invoke(animationValue: AnimationVector1D) = animationValue.toTextAlign()

    /**
     * Floats are matched exactly; an in-between value such as 1.5 falls back to Start.
     */
    private fun AnimationVector1D.toTextAlign() = when (value) {
        1f -> TextAlign.Start
        2f -> TextAlign.Center
        3f -> TextAlign.End
        else -> TextAlign.Start
    }
}
