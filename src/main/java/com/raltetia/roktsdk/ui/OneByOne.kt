/*
 * Shows one offer at a time in a styled, focusable box whose navigation host renders the marketing
 * entry's screens. The effect keyed on the current offer picks how to react: on the first run it
 * navigates at once if the saved offer differs, and on later runs it sets the hidden state. With
 * fade transitions on both enter and exit, finishing the fade-out calls onNextOffer and then fades
 * back in. onNextOffer swaps the host's top destination, reports the offer and records it in the
 * saved state that the first-run check reads.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.compose.NavHost
import com.raltetia.api.MarketingEntry
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.StyleState
import com.raltetia.core.uicomponent.getModifier
import com.raltetia.core.uicomponent.updateTransitionData
import com.raltetia.core.uimodel.AnimationType
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.roktsdk.di.LocalSdkProvider

@Composable
fun OneByOne(
    uiModel: OneByOneUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // get marketing entry from sdk features
    val features = LocalSdkProvider.current.features
    val partnerAppConfigMode = LocalSdkProvider.current.partnerInfo.partnerAppConfigMode
    // The feature map must hold a MarketingEntry, or composition throws IllegalStateException.
    val marketingEntry = features[MarketingEntry::class.java] as? MarketingEntry
        ?: throw IllegalStateException("Unable to find '${MarketingEntry::class.java}' feature.")
    val properties = uiModel.properties
    // Clamps the breakpoint to the last properties slot: with 3 properties, breakpoint 5 gives 2
    // and breakpoint 1 stays 1. Null or empty properties give 0. A negative breakpoint passes
    // through unchanged.
    val index = if (breakpointIndex <= (properties?.size ?: 0) - 1) {
        breakpointIndex
    } else if (!properties.isNullOrEmpty()) {
        properties.size - 1
    } else {
        0
    }
    // Saveable, so after recreation the first effect run can tell whether the current offer is
    // already displayed and skip navigating again.
    val currentOfferShown = rememberSaveable { mutableStateOf(0) }
    val animationState = remember { mutableStateOf(AnimationState.Show) }
    // Marks the first run of the effect below, which navigates directly instead of starting a
    // fade.
    val firstCompose = remember { mutableStateOf(true) }
    val focusRequester = remember { FocusRequester() }

    // The effect is keyed on the current offer, so it restarts each time that offer changes.
    LaunchedEffect(componentState.getCurrentOffer()) {
        if (!firstCompose.value) {
            animationState.value = AnimationState.Hide
            // Moving focus to the box lets accessibility services read out the updated offer
            // position.
            focusRequester.requestFocus()
        } else {
            if (componentState.getCurrentOffer() != currentOfferShown.value) {
                onNextOffer(sdkState, marketingEntry, componentState, onEventSent, currentOfferShown)
            }
            firstCompose.value = false
        }
    }

    val animationModifier =
        if (uiModel.transitionUiModel.enterAnimationType == AnimationType.FadeInOutWithTween &&
            uiModel.transitionUiModel.exitAnimationType == AnimationType.FadeInOutWithTween
        ) {
            // Fades to 0 or 1 over enterDuration. The finished listener runs when a target is
            // reached, and it acts only once the content is fully hidden.
            val hideAlpha by animateFloatAsState(
                targetValue = when (animationState.value) {
                    AnimationState.Hide -> 0f
                    AnimationState.Show -> 1f
                },
                animationSpec = tween(
                    uiModel.transitionUiModel.enterDuration,
                    easing = LinearEasing
                ),
                label = "",
                finishedListener = { _ ->
                    if (animationState.value == AnimationState.Hide) {
                        // Navigation happens while the host is invisible. Setting Show afterwards
                        // starts the fade back in, and that completion is ignored by the Hide
                        // check.
                        onNextOffer(
                            sdkState,
                            marketingEntry,
                            componentState,
                            onEventSent,
                            currentOfferShown
                        )
                        animationState.value = AnimationState.Show
                    }
                }
            )
            Modifier.graphicsLayer(alpha = hideAlpha)
        } else {
            Modifier
        }

    val oneByOneBaseState = remember { mutableStateOf(StyleState.Normal) }
    // getOrNull yields null for an index outside the list, including a negative breakpoint,
    // leaving the style without pseudo-state properties.
    val containerModel = uiModel.oneByOneProperties?.getOrNull(index)?.default
    val styleModifierData = updateTransitionData(
        styleState = oneByOneBaseState.value,
        newPseudoStateProperties = containerModel,
        newStateProperties = uiModel.transitionProperty,
        isDarkModeEnabled = componentState.isDarkModeEnabled,
        animationDurationMillis = uiModel.transitionDuration
    )
    Box(
        modifier = modifier
            .then(
                getModifier(
                    styleModifierData,
                    isDarkModeEnabled = componentState.isDarkModeEnabled
                )
            )
            .semantics {
                // A zero-based current offer of 0 with 3 offers in total reads "Offer 1 of 3".
                contentDescription = String.format(
                    ACCESSIBILITY_READOUT_TEXT,
                    componentState.getCurrentOffer() + 1, // Add 1 to get offset position
                    componentState.getTotalOffer()
                )
            }.focusRequester(focusRequester)
            .focusable(),
        contentAlignment = uiModel.contentAlignments.getOrNull(index)?.default
            ?: Alignment.TopStart
    ) {
        NavHost(
            navController = sdkState.navController,
            startDestination = marketingEntry.featureRoute,
            modifier = animationModifier
        ) {
            // composable is a member extension of MarketingEntry, so it needs the entry as
            // receiver to register its routes in this host.
            with(marketingEntry) { composable(
                navController = sdkState.navController,
                features = features,
                partnerAppConfigMode = partnerAppConfigMode,
                onFeatureDone = { closePlacement ->
                    if (closePlacement) {
                        onEventSent(BaseContract.Event.CloseSelection)
                    }
                },
                onEvent = { event: BaseContract.Event ->
                    if (event is BaseContract.Event.ResponseButtonSelected) {
                        // Response button selections are forwarded with moveToNextOffer set to
                        // true. All other events pass through unchanged.
                        onEventSent(
                            event.copy(moveToNextOffer = true)
                        )
                    } else {
                        onEventSent(event)
                    }
                }
            ) }
        }
    }
    // Keyed on Unit, so it runs once each time OneByOne enters composition, always reporting offer
    // 1.
    LaunchedEffect(Unit) {
        onEventSent(BaseContract.Event.FirstOfferLoaded(1))
    }
}

private fun onNextOffer(
    sdkState: RoktSdkState,
    marketingEntry: MarketingEntry,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    currentOfferShown: MutableState<Int>
) {
    // Popping before navigating keeps the top of the back stack at one offer screen rather than
    // stacking each new offer on the previous one.
    sdkState.navController.popBackStack()
    sdkState.navController.navigate(marketingEntry.destination(componentState.getCurrentOffer()))
    onEventSent(BaseContract.Event.NextOfferLoaded(componentState.getCurrentOffer()))
    // Recording the offer lets the first-run check skip navigation when the same offer is composed
    // again.
    currentOfferShown.value = componentState.getCurrentOffer()
}

private const val ACCESSIBILITY_READOUT_TEXT = "Offer %d of %d"
