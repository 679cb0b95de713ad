/*
 * Picks the composable for a distribution model and passes every argument, including the modifier,
 * through unchanged.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.OneByOneUiModel

/**
 * Draws a placement's distribution: its offers one by one or grouped.
 */
@Composable
internal fun DistributionComponent(
    child: DistributionUiModel,
    breakpoint: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only OneByOneUiModel and GroupedUiModel are drawn. Any other DistributionUiModel falls to
    // else, which draws nothing and sends no event.
    when (child) {
        is OneByOneUiModel -> OneByOne(child, breakpoint, sdkState, componentState, onEventSent, modifier)
        is GroupedUiModel -> Grouped(child, breakpoint, sdkState, componentState, onEventSent, modifier)
        else -> Unit
    }
}
