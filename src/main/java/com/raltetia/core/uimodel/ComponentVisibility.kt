package com.raltetia.core.uimodel

import android.os.SystemClock
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Reports each change of full visibility with the time spent in the previous state: when the
 * component becomes fully visible, when it stops being so, and when it leaves the composition.
 */
fun Modifier.componentVisibilityChange(onTimeOnScreenUpdated: (Long, Boolean) -> Unit, key: Any?): Modifier = composed {
    val state = remember(key) { booleanArrayOf(false) to longArrayOf(SystemClock.uptimeMillis()) }
    DisposableEffect(key) {
        onDispose {
            if (state.first[0]) onTimeOnScreenUpdated(SystemClock.uptimeMillis() - state.second[0], false)
        }
    }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        val fullyVisible = coordinates.isAttached && coordinates.size.width > 0 && coordinates.size.height > 0 &&
            bounds.width.toInt() >= coordinates.size.width && bounds.height.toInt() >= coordinates.size.height
        if (fullyVisible != state.first[0]) {
            val now = SystemClock.uptimeMillis()
            onTimeOnScreenUpdated(now - state.second[0], fullyVisible)
            state.first[0] = fullyVisible
            state.second[0] = now
        }
    }
}
