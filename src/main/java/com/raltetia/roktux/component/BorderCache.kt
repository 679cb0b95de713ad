package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.PathEffect

/**
 * Cache-draw block that draws a rounded rectangle border around the content,
 * with a separate width for each edge.
 */
internal class BorderCache(
    private val widths: List<Float>, // Top, right, bottom, left
    private val color: androidx.compose.ui.graphics.Color,
    private val radius: Float,
    private val pathEffect: PathEffect?
) : (CacheDrawScope) -> DrawResult {

    /**
     * widths needs at least four entries in top, right, bottom, left order. BorderDrawer indexes 0
     * to 3 and throws on a shorter list.
     */
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        return cacheDrawScope.onDrawWithContent(
            BorderDrawer(
                widths = widths,
                color = color,
                radius = radius,
                pathEffect = pathEffect
            )
        )
    }
}
