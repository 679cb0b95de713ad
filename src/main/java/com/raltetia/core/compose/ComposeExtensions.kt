/*
 * Measure the activity's current window in dp, either as a size or as a breakpoint level; both
 * read LocalConfiguration so that a configuration change such as rotation recomposes them and
 * measures again.
 */
package com.raltetia.core.compose

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.window.layout.WindowMetricsCalculator

@Composable
public fun Activity.calculateWindowSize(): DpSize {
    // recompose if configuration changes e.g. rotation
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    return with(density) {
        // The calculator reports bounds in pixels, which the current density converts to dp.
        val bounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this@calculateWindowSize)
            .bounds
        bounds.toComposeRect().size.toDpSize()
    }
}

@Composable
public fun Activity.calculateCurrentBreakpoint(breakpoints: List<Int>): Int {
    // recompose if configuration changes e.g. rotation
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    return with(density) {
        val bounds = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this@calculateCurrentBreakpoint)
            .bounds
        val size = bounds.toComposeRect().size.toDpSize()

        var currentBreakpoint = -1
        // Keeps the last index, in list order, whose breakpoint the truncated dp width reaches.
        breakpoints.forEachIndexed { index, breakpoint ->
            if (size.width.value.toInt() >= breakpoint) {
                currentBreakpoint = index
            }
        }
        // With breakpoints [600, 840] and width 700dp, index 0 matches, giving 1; below 600 gives
        // 0.
        currentBreakpoint + 1
    }
}
