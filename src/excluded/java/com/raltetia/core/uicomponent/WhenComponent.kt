package com.raltetia.core.uicomponent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
    windowSize: Long,
    componentState: ComponentState,
    pseudoState: PseudoState,
    onEventSent: (Event) -> Unit,
    distributionContent: @Composable (DistributionUiModel, Modifier) -> Unit,
    modifier: Modifier = Modifier
) {
    // Re-evaluated only when componentState changes; windowSize, breakpointIndex and model are
    // read at that time but are not remember keys.
    val evaluationResult = remember(componentState) {
        val currentOfferIndex = componentState.currentOffer
        val totalNumberOfOffers = componentState.totalOffer
        val viewablePlacements = getViewableItems(breakpointIndex, componentState.viewableItems)
        val darkThemeEnabled = model.isDarkModeEnabled
        val customStateMap = componentState.customStateMap
        val creativeCopy = componentState.creativeCopy
        mutableStateOf(
            model.evaluate(
                windowSize = windowSize,
                currentOfferIndex = currentOfferIndex,
                totalNumberOfOffers = totalNumberOfOffers,
                viewablePlacements = viewablePlacements,
                darkThemeEnabled = darkThemeEnabled,
                customStateMap = customStateMap,
                creativeCopy = creativeCopy
            )
        )
    }
    // Starts visible only when the rule passes and both transitions are None; with any transition
    // it starts hidden, so AnimatedVisibility later sees a false-to-true change.
    val ruleEvaluated = remember(componentState) {
        mutableStateOf(
            when {
                // A failing rule hides the children whatever transitions are set.
                !evaluationResult.value -> false
                (
                    model.enterTransitions == EnterTransition.None &&
                        model.exitTransitions == ExitTransition.None
                    ) -> true
                else -> false // If animations - initially hide component and then make visible
            }
        )
    }
    // Keyed on Unit, so it runs once when this enters composition, after the first frame has been
    // composed hidden.
    LaunchedEffect(Unit) {
        if (evaluationResult.value && !ruleEvaluated.value) {
            ruleEvaluated.value = true // Delayed visibility so the enter transition can run
        }
    }

    // Each child gets its own AnimatedVisibility, all sharing one visibility flag and the same
    // transitions.
    model.children.forEach { child ->
        AnimatedVisibility(
            visible = ruleEvaluated.value,
            modifier = Modifier.then(modifier),
            enter = model.enterTransitions,
            exit = model.exitTransitions,
        ) {
            Component(
                model = child,
                breakpointIndex = breakpointIndex,
                componentState = componentState,
                modifier = modifier,
                pseudoState = pseudoState,
                distributionContent = distributionContent,
                onEventSent = onEventSent
            )
        }
    }
}
