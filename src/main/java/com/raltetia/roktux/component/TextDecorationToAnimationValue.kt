package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import androidx.compose.ui.text.style.TextDecoration

internal object TextDecorationToAnimationValue : (TextDecoration) -> AnimationVector1D {
    /**
     * Every decoration other than None and Underline becomes -1, read back as LineThrough.
     */
    override fun invoke(value: TextDecoration) = when (value) {
        TextDecoration.None -> AnimationVector1D(0f)
        TextDecoration.Underline -> AnimationVector(1f)
        else -> AnimationVector(-1f)
    }
}
