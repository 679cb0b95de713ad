package com.raltetia.roktux.component

import androidx.compose.ui.graphics.PathEffect

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.raltetia.core.uimodel.BorderStyleUiModel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart


/**
 * Builds a border modifier that converts edge widths and radius to pixels with the current density
 * before handing them to BorderCache.
 */
internal class MultiDimensionalBorderModifier(
    private val widths: List<Float>,
    private val style: BorderStyleUiModel,
    private val radius: Float,
    private val color: Color
) : Function3<Modifier, Composer, Int, Modifier> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // Replaceable group and trace events written out by hand, as this lambda is not compiled as a composable
        composer.startReplaceGroup(65597006)
        if (isTraceInProgress()) {
            traceEventStart(
                65597006,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.multiDimensionalBorder.<anonymous> (ModifierFactory.kt:673)"
            )
        }
        // Density comes from a composition local, so pixel sizes follow the screen the composition
        // runs on.
        val density = composer.consume(LocalDensity)
        val widthsInPx = widths.map { density.run { it.dp.toPx() } }
        val radiusInPx = density.run { radius.dp.toPx() }
        // Dashed style uses 10px dashes with 10px gaps
        val pathEffect = when (style) {
            BorderStyleUiModel.Dashed -> PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            else -> null
        }
        val result = modifier.then(Modifier.drawWithCache(BorderCache(widthsInPx, color, radiusInPx, pathEffect)))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closes the replace group opened above; every return path must reach it.
        composer.endReplaceGroup()
        return result
    }
}
