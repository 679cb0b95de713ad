/*
 * Wraps a DashedBorderDrawer in onDrawWithContent so drawWithCache can build the draw block once
 * and reuse it while the size stays the same.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color

internal class DashedBorderCache(
    private val strokeWidthPx: Float,
    private val radiusPx: Float,
    private val color : Color
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        return cacheDrawScope.onDrawWithContent(
            DashedBorderDrawer(
                strokeWidthPx = strokeWidthPx,
                radiusPx = radiusPx,
                color = color
            )
        )
    }
}
