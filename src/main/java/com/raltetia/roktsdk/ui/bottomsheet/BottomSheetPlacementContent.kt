/*
 * Draws a distribution inside a bottom sheet by delegating to DistributionComponent, taking the
 * breakpoint from sdkState instead of a separate argument.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.RoktSdkState

/** A distribution inside the bottom sheet, drawn at the placement's breakpoint. */
@Composable
internal fun BottomSheetPlacementContent(
    child: DistributionUiModel,
    modifier: Modifier,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
) {
    // Reading the breakpoint from sdkState keeps it equal to the value the state was remembered
    // with.
    DistributionComponent(child, sdkState.breakpoint, sdkState, componentState, onEventSent, modifier)
}
