package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

import androidx.compose.ui.text.style.TextDecoration

internal object TextDecorationToAnimationValue : (TextDecoration) -> AnimationVector1D {
    /**
     * Every direction other than c() and d() becomes -1, read back as b().
     */
    override fun invoke(value: TextDecoration) = when (value) {
        TextDecoration.None -> AnimationVector1D(0f)
        TextDecoration.Underline -> AnimationVector(1f)
        else -> AnimationVector(-1f)
    }
}
