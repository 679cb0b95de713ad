/*
 * Compose rendering of an overlay placement. An outer Box covers the window, paints the backdrop
 * and owns the backdrop tap, while an inner Column holds the overlay's children. Each child is
 * drawn by Component with the shared breakpoint, window size, component state, distribution
 * renderer and event callback.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.OverlayUiModel

/**
 * A modal placement: the backdrop fills the window and, when the layout allows it, a tap on it
 * closes the placement ([onClick], then DismissSelection); the overlay's children sit at its
 * alignment.
 */
@Composable
fun OverlayComponent(
    overlayUiModel: OverlayUiModel,
    windowSize: DpSize,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    breakpoint: Int,
    onClick: () -> Unit,
    componentFactory: @Composable (DistributionUiModel, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because fillMaxSize comes before background, the backdrop colour covers the whole window.
    // The clickable shows no ripple, and when allowBackdropToClose is false the tap is switched
    // off entirely.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(overlayUiModel.backDropBackgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = overlayUiModel.allowBackdropToClose,
            ) {
                // onClick is called before DismissSelection is sent, so the caller's work happens
                // first.
                onClick()
                onEventSent(BaseContract.Event.DismissSelection)
            },
        contentAlignment = overlayUiModel.overlayAlignment,
    ) {
        // The column has no size modifier, so it wraps its children and is placed by the box's
        // contentAlignment.
        Column(
            // Taps inside the overlay stay there and never reach the backdrop.
            modifier = Modifier
                .background(overlayUiModel.backgroundColor ?: Color.Unspecified)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        ) {
            // Unlike the bottom sheet, the overlay passes the window size down to every child.
            overlayUiModel.children.forEach { child ->
                Component(
                    uiModel = child,
                    breakpointIndex = breakpoint,
                    componentState = componentState,
                    windowSize = windowSize,
                    distributionContent = componentFactory,
                    onEventSent = onEventSent,
                )
            }
        }
    }
}
