package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D

import androidx.compose.ui.text.style.TextDecoration

internal object AnimationValueToTextDecoration : (AnimationVector1D) -> TextDecoration {
    /**
     * Exact float match; a mid-animation value such as 0.5 becomes LineThrough.
     */
    override fun invoke(value: AnimationVector1D) = when (value.value) {
        0f -> TextDecoration.None
        1f -> TextDecoration.Underline
        else -> TextDecoration.LineThrough
    }
}
