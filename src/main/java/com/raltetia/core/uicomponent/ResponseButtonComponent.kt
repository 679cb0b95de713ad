/*
 * The wrappers share one argument list and differ only in the event their click lambda builds.
 * onEventSent is passed to ButtonComponent and is also used inside that lambda.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.CloseButtonUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.ProgressControlUiModel
import com.raltetia.core.uimodel.ProgressionDirectionUiModel
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.StaticLinkUiModel

/**
 * The button kinds: each is a ButtonComponent whose click sends its own event.
 */
@Composable
internal fun ResponseButtonComponent(
    uiModel: ResponseButtonUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // A button with no response option sends nothing when clicked; otherwise the option is sent
    // together with the model's openTarget.
    ButtonComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, onClicked = {
        uiModel.responseOption?.let { onEventSent(Event.ResponseButtonSelected(it, uiModel.openTarget)) }
    }, modifier = modifier)
}

@Composable
internal fun CloseButtonComponent(
    uiModel: CloseButtonUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // A close button always sends CloseSelection, which carries no data.
    ButtonComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, onClicked = {
        onEventSent(Event.CloseSelection)
    }, modifier = modifier)
}

@Composable
internal fun ProgressControlButtonComponent(
    uiModel: ProgressControlUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    modifier: Modifier = Modifier,
    onEventSent: (Event) -> Unit
) {
    // The breakpoint index goes with the navigation event. The when is exhaustive, so a new
    // direction must choose an event before the code compiles.
    ButtonComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, onClicked = {
        onEventSent(
            when (uiModel.direction) {
                ProgressionDirectionUiModel.Forward -> Event.NavigateToNextOffers(breakpointIndex)
                ProgressionDirectionUiModel.Backward -> Event.NavigateToPreviousOffers(breakpointIndex)
            }
        )
    }, modifier = modifier)
}

@Composable
internal fun StaticLinkComponent(
    uiModel: StaticLinkUiModel,
    windowSize: DpSize,
    breakpointIndex: Int,
    componentState: ComponentState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // The link's src and openTarget are passed into UrlSelection unchanged.
    ButtonComponent(uiModel, windowSize, breakpointIndex, componentState, onEventSent, onClicked = {
        onEventSent(Event.UrlSelection(uiModel.src, uiModel.openTarget))
    }, modifier = modifier)
}
