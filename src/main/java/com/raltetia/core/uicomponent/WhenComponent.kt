/*
 * Shows the model's children only while its rule holds for the current component state, window
 * size and breakpoint, and animates them in and out. The rule result is remembered, a visibility
 * flag is derived from it, and when transitions are set a launched effect turns that flag on after
 * a hidden first frame so AnimatedVisibility sees a change and plays the enter transition.
 */
package com.raltetia.core.uicomponent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.WhenUiModel
import com.raltetia.core.uimodel.evaluate
import com.raltetia.core.uimodel.getViewableItems

@Suppress("LongParameterList", "MultipleEmitters", "LongMethod")
@Composable
fun WhenComponent(
    model: WhenUiModel,
    breakpointIndex: Int,
    windowSize: DpSize,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (Event) -> Unit,
    distributionContent: @Composable (DistributionUiModel, Modifier) -> Unit,
    modifier: Modifier = Modifier
) {
    // Re-evaluated when componentState, windowSize, breakpointIndex or model changes.
    val evaluationResult = remember(componentState, windowSize, breakpointIndex, model) {
        val currentOfferIndex = componentState.getCurrentOffer()
        val totalNumberOfOffers = componentState.getTotalOffer()
        // The state's viewable items are narrowed for the current breakpoint before the rule sees
        // them.
        val viewablePlacements = getViewableItems(breakpointIndex, componentState.getViewableItems())
        val darkThemeEnabled = model.isDarkModeEnabled
        val customStateMap = componentState.getCustomStateMap()
        val creativeCopy = componentState.getCreativeCopy()
        mutableStateOf(
            model.evaluate(
                dpSize = windowSize,
                offerPosition = currentOfferIndex,
                totalOffer = totalNumberOfOffers,
                viewableItems = viewablePlacements,
                isDarkModeEnabled = darkThemeEnabled,
                customStateMap = customStateMap,
                creativeCopy = creativeCopy
            )
        )
    }
    // Keyed on evaluationResult as well, so each new rule result recreates the flag and restarts
    // the show sequence.
    val ruleEvaluated = remember(componentState, evaluationResult) {
        mutableStateOf(
            when {
                !evaluationResult.value -> false
                (
                    model.enterTransitions == EnterTransition.None &&
                        model.exitTransitions == ExitTransition.None
                    ) -> true
                else -> false // If animations - initially hide component and then make visible
            }
        )
    }
    // Keyed on ruleEvaluated, so it runs each time that state is recreated, after the frame has been
    // composed hidden.
    LaunchedEffect(ruleEvaluated) {
        // This skips the write when the rule is false, and also when the flag already started
        // true.
        if (evaluationResult.value && !ruleEvaluated.value) {
            ruleEvaluated.value = true // Delayed visibility so the enter transition can run
        }
    }

    // Each child gets its own AnimatedVisibility, sharing one flag and one set of transitions; an
    // empty children list emits nothing.
    model.children.forEach { child ->
        AnimatedVisibility(
            visible = ruleEvaluated.value,
            modifier = Modifier.then(modifier),
            enter = model.enterTransitions,
            exit = model.exitTransitions,
        ) {
            // The caller's modifier is applied only to the wrapper, so the child gets a plain
            // Modifier.
            Component(
                uiModel = child,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = Modifier,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}
