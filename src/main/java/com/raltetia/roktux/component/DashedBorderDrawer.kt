/*
 * Draws the content and then a dashed rounded-rectangle outline over the full draw area;
 * DashedBorderDrawer only forwards its fields to drawDashedBorder.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DashedBorderDrawer(
    private val strokeWidthPx: Float,
    private val radiusPx: Float,
    private val color : Color
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        return drawScope.drawDashedBorder(
            strokeWidthPx = strokeWidthPx,
            radiusPx = radiusPx,
            color = color,
        )
    }
}

private fun ContentDrawScope.drawDashedBorder(
    strokeWidthPx: Float,
    radiusPx: Float,
    color: Color,
) {
    this.drawContent()

    // Dashes are 10 px on and 10 px off whatever the stroke width, starting at phase 0.
    val stroke = Stroke(
        width = strokeWidthPx,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f),
            phase = 0f)
    )

    val cornerRadius = CornerRadius(radiusPx)

    // No size or offset is given, so the outline follows the draw bounds and half the stroke lies
    // outside them.
    this.drawRoundRect(
        color = color,
        cornerRadius = cornerRadius,
        style = stroke
    )
}
