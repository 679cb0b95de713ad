/*
 * Encodes a baseline shift as a one-value animation vector so Compose can animate it; invoke just
 * forwards to toAnimationValue.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

internal object BaselineShiftToAnimationValue: (BaselineShift) -> AnimationVector1D {
    override fun invoke(it: BaselineShift): AnimationVector1D = toAnimationValue(it)

    /**
     * Encodes None as 0, Superscript as 0.5 and every other shift as -0.5.
     * AnimationValueToBaselineShift reverses this mapping.
     */
    fun toAnimationValue(value: BaselineShift): AnimationVector1D {
        // Shifts are compared by equality, so a custom shift such as BaselineShift(0.3f) also
        // becomes -0.5 and decodes as Subscript.
        return when {
            value == BaselineShift.None -> AnimationVector1D(0f)
            value == BaselineShift.Superscript -> AnimationVector(0.5f)
            else -> AnimationVector(-0.5f)
        }
    }
}
