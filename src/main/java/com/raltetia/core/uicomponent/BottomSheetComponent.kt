/*
 * Compose rendering of a bottom-sheet placement. The sheet column walks the model's children in
 * order and hands each one to Component, together with the same breakpoint, component state, event
 * callback and distribution renderer.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel

/**
 * The sheet of a bottom-sheet placement: full width, top corners rounded by the layout's radius,
 * its children one under the other; distributions are drawn by [content].
 */
@Composable
fun BottomSheetComponent(
    uiModel: BottomSheetUiModel,
    breakpoint: Int,
    componentState: ComponentState,
    modifier: Modifier = Modifier,
    onEventSent: (BaseContract.Event) -> Unit,
    content: @Composable (DistributionUiModel, Modifier) -> Unit,
) {
    // A null borderRadius becomes 0 dp, which gives square corners; for example, a radius of 16
    // gives 16 dp top corners.
    val radius = (uiModel.borderRadius ?: 0).dp
    // The clip comes before the background, so the colour is cut to the rounded shape. A null
    // colour falls back to Color.Unspecified, which draws nothing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = radius, topEnd = radius))
            .background(uiModel.backgroundColor ?: Color.Unspecified),
    ) {
        // Children keep their list order from top to bottom; an empty list leaves an empty sheet.
        uiModel.children.forEach { child ->
            Component(
                uiModel = child,
                breakpointIndex = breakpoint,
                componentState = componentState,
                distributionContent = content,
                onEventSent = onEventSent,
            )
        }
    }
}
