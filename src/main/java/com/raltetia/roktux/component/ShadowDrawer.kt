/*
 * Paints a blurred rounded-rectangle shadow for a component, drawing straight on the underlying
 * canvas so an Android BlurMaskFilter can be set on the framework paint. The shadow rectangle is
 * the component's bounds grown by spread on every side and moved by the offsets. Drawing is
 * clipped to the component's own rounded bounds, so only the part of the shadow that overlaps the
 * component is visible.
 */
package com.raltetia.roktux.component

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ShadowDrawer(
    private val spread: Float,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val color: Color,
    private val blurRadius: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val canvas = drawContext.canvas
            val shadowPaint = Paint()
            // spread is a plain Float read as dp, so it scales with density like the Dp fields.
            val shadowSpread = spread.dp.toPx()

            // Shadow bounds expanded by spread
            val shadowLeft = -shadowSpread + offsetX.toPx()
            val shadowTop = -shadowSpread + offsetY.toPx()
            // For example, at density 2 with spread 4 and offsetX 2 dp, left is -8 + 4 = -4 and
            // right is width + 8 + 4 = width + 12.
            val shadowRight = size.width + shadowSpread + offsetX.toPx()
            val shadowBottom = size.height + shadowSpread + offsetY.toPx()

            // Create shadow paint
            val frameworkPaint = shadowPaint.asFrameworkPaint()
            frameworkPaint.color = color.toArgb()
            // A zero blur radius skips the mask filter, which leaves the shadow edge sharp.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter = BlurMaskFilter(
                    blurRadius.toPx(),
                    BlurMaskFilter.Blur.NORMAL
                )
            }

            // Clip to original component bounds
            val clipPath = Path().apply {
                addRoundRect(
                    RoundRect(
                        Rect(
                            left = 0f,
                            top = 0f,
                            right = size.width,
                            bottom = size.height
                        ),
                        CornerRadius(
                            x = cornerRadius.toPx(),
                            y = cornerRadius.toPx()
                        )
                    )
                )
            }

            // Draw shadow with clipping
            clipPath(clipPath, ClipOp.Intersect) {
                // Draw the shadow shape
                canvas.drawPath(
                    path = Path().apply {
                        // The shadow uses the same corner radius as the clip, not one grown by
                        // spread.
                        addRoundRect(
                            RoundRect(
                                rect = Rect(
                                    left = shadowLeft,
                                    top = shadowTop,
                                    right = shadowRight,
                                    bottom = shadowBottom
                                ),
                                cornerRadius = CornerRadius(
                                    x = cornerRadius.toPx(),
                                    y = cornerRadius.toPx()
                                )
                            )
                        )
                    },
                    paint = shadowPaint
                )
            }
        }
    }
}
