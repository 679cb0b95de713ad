/*
 * Draws a component's content and then a rounded border on top of it, with a separate stroke width
 * for each edge. BorderCache hands a BorderDrawer to onDrawWithContent, and its invoke forwards
 * its fields to the private drawBorder extension. drawBorder paints clockwise from the top: each
 * straight edge, then the quarter arc of the corner that follows it.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * widths is read by index 0 to 3 as top, right, bottom and left, so a list with fewer than four
 * entries throws at draw time.
 */
internal class BorderDrawer(
    private val widths: List<Float>, // Top, right, bottom, left
    private val color: Color,
    private val radius: Float,
    private val pathEffect: PathEffect?,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        return drawScope.drawBorder(
            widths = widths,
            color = color,
            radius = radius,
            pathEffect = pathEffect,
        )
    }
}

/**
 * Each stroke is centred on its path, so every edge and arc is moved inward by half its width to
 * keep the whole stroke inside the bounds. For example, with width 100, radius 8, top 2, right 4
 * and left 2, the top line runs at y = 1 from x = 9 to x = 90. A corner arc uses the thinner of
 * its two edge widths, and a zero width paints that piece transparent.
 */
private fun ContentDrawScope.drawBorder(
    widths: List<Float>, // Top, right, bottom, left
    color: androidx.compose.ui.graphics.Color,
    radius: Float,
    pathEffect: androidx.compose.ui.graphics.PathEffect?
) {
    // Content is drawn first so the border lines and arcs lie over it.
    this.drawContent()
    // The vertical edges run from y = radius to height - radius, with no inset for the top and
    // bottom widths.
    val width = this.size.width
    val height = this.size.height

    // Draw top border
    this.drawLine(
        color = if (widths[0] > 0f) color else Color.Transparent,
        start = Offset(radius + widths[3] / 2, widths[0] / 2),
        end = Offset(width - radius - widths[1] / 2, widths[0] / 2),
        strokeWidth = widths[0],
        pathEffect = pathEffect
    )

    // Top-right corner
    this.drawArc(
        style = Stroke(width = minOf(widths[0], widths[1]), pathEffect = pathEffect),
        color = if (minOf(widths[0], widths[1]) > 0f) color else Color.Transparent,
        startAngle = 270f,
        sweepAngle = 90f,
        useCenter = false,
        size = Size(radius * 2,  radius * 2),
        topLeft = Offset(width - radius * 2 - widths[1] / 2, widths[0] / 2)
    )

    // Draw right border
    this.drawLine(
        color = if (widths[1] > 0f) color else Color.Transparent,
        start = Offset(width - widths[1] / 2, radius),
        end = Offset(width - widths[1] / 2, height - radius),
        strokeWidth = widths[1],
        pathEffect = pathEffect
    )

    // Bottom-right corner
    this.drawArc(
        color = if (minOf(widths[1], widths[2]) > 0f) color else Color.Transparent,
        startAngle = 0f,
        sweepAngle = 90f,
        useCenter = false,
        topLeft = Offset(width - radius * 2 - widths[1] / 2, height - radius * 2 - widths[2] / 2),
        size = Size(radius * 2,  radius * 2),
        style = Stroke(width = minOf(widths[1], widths[2]), pathEffect = pathEffect)
    )

    // Draw bottom border
    this.drawLine(
        color = if (widths[2] > 0f) color else Color.Transparent,
        start = Offset(width - radius - widths[1] / 2, height - widths[2] / 2),
        end = Offset(radius + widths[3] / 2, height - widths[2] / 2),
        strokeWidth = widths[2],
        pathEffect = pathEffect
    )

    // Bottom-left corner
    this.drawArc(
        color = if (minOf(widths[2], widths[3]) > 0f) color else Color.Transparent,
        startAngle = 90f,
        sweepAngle = 90f,
        useCenter = false,
        topLeft = Offset(widths[3] / 2, height - radius * 2 - widths[2] / 2),
        size = Size(radius * 2,  radius * 2),
        style = Stroke(width = minOf(widths[2], widths[3]), pathEffect = pathEffect)
    )

    // Draw left border
    this.drawLine(
        color = if (widths[3] > 0f) color else Color.Transparent,
        start = Offset(widths[3] / 2, height - radius),
        end = Offset(widths[3] / 2, radius),
        strokeWidth = widths[3],
        pathEffect = pathEffect
    )

    // Top-left corner
    this.drawArc(
        color = if (minOf(widths[3], widths[0]) > 0f) color else Color.Transparent,
        startAngle = 180f,
        sweepAngle = 90f,
        useCenter = false,
        topLeft = Offset(widths[3] / 2, widths[0] / 2),
        size = Size(radius * 2,  radius * 2),
        style = Stroke(width = minOf(widths[3], widths[0]), pathEffect = pathEffect)
    )
}
