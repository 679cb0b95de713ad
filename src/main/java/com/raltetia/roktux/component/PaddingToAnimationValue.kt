/*
 * Flattens optional padding into a four-part animation vector in dp (start, top, end, bottom) so
 * that AnimationValueToPadding can rebuild it.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection

internal object PaddingToAnimationValue : (PaddingValues?) -> AnimationVector4D {
    /**
     * Null maps to all zeros, and start and end are always resolved as left-to-right.
     */
    override fun invoke(value: PaddingValues?): AnimationVector4D = AnimationVector4D(
        value?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0f,
        value?.calculateTopPadding()?.value ?: 0f,
        value?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0f,
        value?.calculateBottomPadding()?.value ?: 0f
    )
}
