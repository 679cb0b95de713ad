package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Creates a composed modifier block that draws a dashed border around the content.
 *
 * @param color The color of the border
 * @param strokeWidth The width of the border line
 * @param radius The corner radius of the border
 * @return A composed modifier block that draws a dashed border
 */
internal fun ModifierFactory.dashedBorder(
    color: Color, strokeWidth: Dp, radius: Dp
): @Composable Modifier.() -> Modifier = {
    val density = LocalDensity.current

    // Convert dp to pixels
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val radiusPx = with(density) { radius.toPx() }

    val dashedBorderDrawer = remember(strokeWidthPx, radiusPx, color) {
        // A new lambda instance makes drawWithCache rebuild its cache. Remembering it on pixel
        // width, pixel radius and color keeps the block stable across recompositions until one of
        // them changes, for example when density changes.
        DashedBorderCache(
            strokeWidthPx = strokeWidthPx,
            radiusPx = radiusPx,
            color = color
        )
    }

    this.then(Modifier.drawWithCache(dashedBorderDrawer))
}
