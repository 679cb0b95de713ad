package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues

import androidx.compose.ui.unit.Dp

internal object AnimationValueToPadding : (AnimationVector4D) -> PaddingValues? {
    /**
     * Returns null only when all four components equal zero, so a zero vector from
     * PaddingToAnimationValue comes back as null.
     */
    override fun invoke(value: AnimationVector4D): PaddingValues? = if (value.v1 == 0f &&
        value.v2 == 0f &&
        value.v3 == 0f &&
        value.v4 == 0f
    ) {
        null
    } else {
        PaddingValues(
            Dp(value.v1),
            Dp(value.v2),
            Dp(value.v3),
            Dp(value.v4)
        )
    }
}
