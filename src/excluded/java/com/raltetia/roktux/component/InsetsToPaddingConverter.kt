package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues

internal object InsetsToPaddingConverter : (PaddingValues?) -> AnimationVector4D {
    /**
     * A null padding maps to zero in all four components.
     */
    override fun invoke(value: PaddingValues?): AnimationVector4D = AnimationVector4D(
        value?.d() ?: 0f,
        value?.d() ?: 0f,
        value?.d() ?: 0f,
        value?.d() ?: 0f
    )
}
