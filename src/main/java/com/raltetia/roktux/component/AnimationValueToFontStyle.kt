/*
 * Turns an animation value into a font style: 0 is Normal, and any other value, including
 * mid-animation fractions such as 0.4, is Italic.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

internal object AnimationValueToFontStyle: (AnimationVector1D) -> FontStyle {
    override fun invoke(it: AnimationVector1D): FontStyle {
        return when (it.value) {
            0f -> FontStyle.Normal
            else -> FontStyle.Italic
        }
    }
}
