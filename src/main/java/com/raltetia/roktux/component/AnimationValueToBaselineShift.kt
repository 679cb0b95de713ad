/*
 * Maps an animation value back to a baseline shift: 0 to None, 0.5 to Superscript.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

internal object AnimationValueToBaselineShift: (AnimationVector1D) -> BaselineShift {
    override fun invoke(it: AnimationVector1D): BaselineShift {
        // Values are matched exactly, so a mid-animation value such as 0.25 falls to Subscript.
        return when (it.value) {
            0f -> BaselineShift.None
            0.5f -> BaselineShift.Superscript
            else -> BaselineShift.Subscript
        }
    }
}
