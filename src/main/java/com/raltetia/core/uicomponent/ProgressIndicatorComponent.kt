/*
 * Draws the progress row of a multi-offer distribution. ProgressIndicatorComponent resolves the
 * row styling for the breakpoint and loops over offer positions, choosing an item model for each
 * one. IndicatorItem then draws that item as text, and forPosition swaps the item's bound value
 * for the position number.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.IndicatorItemUiModel
import com.raltetia.core.uimodel.ProgressIndicatorUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.getStateBlockElement

/**
 * One item per offer from the start position on: the current offer shows the active item, the
 * offers before it the seen item, the rest the plain item.
 */
@Composable
internal fun ProgressIndicatorComponent(
    progressIndicatorUiModel: ProgressIndicatorUiModel,
    componentState: ComponentState,
    onEventSent: (Event) -> Unit,
    breakpointIndex: Int,
    modifier: Modifier = Modifier
) {
    val model = progressIndicatorUiModel
    // A new PseudoState is made on each recomposition and shared by the row and all its items, so
    // every style lookup here uses that same state.
    val pseudoState = PseudoState()
    val general = getStateBlockElement(pseudoState, breakpointIndex, model.properties)
    // The row is hidden from accessibility services when accessibilityHidden is set; a missing
    // arrangement or alignment falls back to Start and Top.
    Row(
        modifier = modifier.then(general?.modifier ?: Modifier)
            .then(if (model.accessibilityHidden) Modifier.semantics { invisibleToUser() } else Modifier),
        horizontalArrangement = getStateBlockElement(pseudoState, breakpointIndex, model.horizontalArrangements)
            ?: androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = getStateBlockElement(pseudoState, breakpointIndex, model.verticalAlignments) ?: Alignment.Top
    ) {
        // The until range excludes the end. With startPosition 0 and 3 offers, the loop runs
        // positions 0, 1 and 2; with a startPosition at or past the total, it draws no items.
        for (position in model.startPosition until componentState.getTotalOffer()) {
            // Example with current offer 1: position 1 takes activeIndicatorItem, position 0 takes
            // seenIndicatorItem, and position 2 takes indicatorItem. A null active or seen item
            // also falls back to indicatorItem.
            val item = when {
                position == componentState.getCurrentOffer() -> model.activeIndicatorItem
                position < componentState.getCurrentOffer() -> model.seenIndicatorItem
                else -> null
            } ?: model.indicatorItem
            IndicatorItem(item, model, componentState, breakpointIndex, pseudoState, position, onEventSent)
        }
    }
}

@Composable
private fun IndicatorItem(
    item: IndicatorItemUiModel,
    model: ProgressIndicatorUiModel,
    componentState: ComponentState,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    position: Int,
    onEventSent: (Event) -> Unit
) {
    val general = getStateBlockElement(pseudoState, breakpointIndex, item.properties)
    // The text override changes only each block's default style, so styles for other interaction
    // states keep their own text.
    Box(
        modifier = general?.modifier ?: Modifier,
        contentAlignment = getStateBlockElement(pseudoState, breakpointIndex, item.contentAlignments) ?: Alignment.Center
    ) {
        // The item shows the indicator, e.g. the position number, in the item's text style.
        TextComponent(
            textUiModel = item.basicTextUiModel.copy(
                styling = item.basicTextUiModel.styling.map { block ->
                    block.copy(default = block.default?.copy(text = model.indicator.forPosition(position)))
                }
            ),
            componentState = componentState,
            breakpointIndex = breakpointIndex,
            pseudoState = pseudoState,
            onEventSent = onEventSent
        )
    }
}

/**
 * Only a State binding is replaced, with the one-based position: position 0 shows 1 and position 2
 * shows 3. Any other binding passes through unchanged.
 */
private fun com.raltetia.core.uimodel.BindDataUiModel.forPosition(position: Int) = when (this) {
    is com.raltetia.core.uimodel.BindDataUiModel.State -> com.raltetia.core.uimodel.BindDataUiModel.Value((position + 1).toString())
    else -> this
}
