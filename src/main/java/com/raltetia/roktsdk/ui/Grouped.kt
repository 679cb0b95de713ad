/*
 * Renders a group of marketing offers in a Box that hosts the navigation graph from the
 * MarketingEntry feature, moving through the offers one page of viewable items at a time. Each
 * later change of the component state's current offer starts a fade-out, and the fade's finished
 * listener navigates to the new page's first offer and fades back in. On first composition the
 * page is matched directly, with no animation. Events from the hosted feature pass through
 * GroupedEventHandler, and FirstOfferLoaded is sent once when the component enters composition.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.compose.NavHost

import com.raltetia.api.MarketingEntry
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uicomponent.StyleState
import com.raltetia.core.uicomponent.getModifier
import com.raltetia.core.uicomponent.updateTransitionData
import com.raltetia.core.uimodel.AnimationType
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.roktsdk.di.LocalSdkProvider

@Suppress("LongMethod")
@Composable
fun Grouped(
    uiModel: GroupedUiModel,
    breakpointIndex: Int,
    sdkState: RoktSdkState,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val features = LocalSdkProvider.current.features
    val partnerAppConfigMode = LocalSdkProvider.current.partnerInfo.partnerAppConfigMode

    val marketingEntry = checkNotNull(
        features[MarketingEntry::class.java] as? MarketingEntry,
    ) { "Unable to find '${MarketingEntry::class.java}' feature." }

    // Clamps the breakpoint to the available properties: with 3 properties, index 5 becomes 2 and
    // index 1 stays 1. With null or empty properties, the first test compares against -1 and the
    // result falls through to 0.
    val currentModelPropertiesIndex =
        if (breakpointIndex <= (uiModel.properties?.size ?: 0) - 1) {
            breakpointIndex
        } else if (!uiModel.properties.isNullOrEmpty()) {
            (uiModel.properties?.size ?: 0) - 1
        } else {
            0
        }
    val currentOfferShown = remember { mutableStateOf(0) }

    val animationState = remember { mutableStateOf(AnimationState.Show) }
    // First time component is rendered
    val firstCompose = remember { mutableStateOf(true) }
    // Moves to the start of the page that holds the current offer, swapping the shown destination
    // and reporting the page size.
    fun onNextOffer() {
        // Rounds down to a page boundary: current offer 5 with 2 viewable items gives 5 - 1 = 4,
        // and with 1 viewable item the offer itself is kept.
        val nextOffer = componentState.getCurrentOffer() -
            (componentState.getCurrentOffer() % getViewableItems(breakpointIndex, uiModel.viewableItems))
        // Popping before navigating replaces the shown offer screen instead of stacking a new one
        // on top.
        sdkState.navController.popBackStack()
        sdkState.navController.navigate(marketingEntry.destination(nextOffer))
        onEventSent(Event.NextOfferLoaded(nextOffer, getViewableItems(breakpointIndex, uiModel.viewableItems)))
        // Recorded so the first-composition check can compare the page start against the page
        // already shown.
        currentOfferShown.value = nextOffer
    }

    // Keyed on the current offer, so this reruns on each change. After the first run it only
    // starts the fade-out and leaves navigation to the animation's finished listener.
    LaunchedEffect(componentState.getCurrentOffer()) {
        if (!firstCompose.value) {
            animationState.value = AnimationState.Hide
        } else {
            val maxNumberOfViewOffers = getViewableItems(breakpointIndex, uiModel.viewableItems)
            val activeMarketingItemIndex = componentState.getCurrentOffer() -
                (componentState.getCurrentOffer() % maxNumberOfViewOffers)
            // The shown offer starts at 0, so navigation happens here only when the first page
            // start differs, for example offer 3 with 2 viewable items gives 2.
            if (activeMarketingItemIndex != currentOfferShown.value) {
                onNextOffer()
            }
            firstCompose.value = false
        }
    }

    val enterAnim = when {
        // The fade is applied only when both the enter and exit types are FadeInOutWithTween. Both
        // directions use enterDuration.
        uiModel.transitionUiModel.enterAnimationType == AnimationType.FadeInOutWithTween &&
                uiModel.transitionUiModel.exitAnimationType == AnimationType.FadeInOutWithTween ->
            Modifier.graphicsLayer(
                alpha = animateFloatAsState(
                    targetValue = when (animationState.value) {
                        AnimationState.Hide -> 0f
                        AnimationState.Show -> 1f
                    },
                    animationSpec = tween(
                        durationMillis = uiModel.transitionUiModel.enterDuration,
                        easing = LinearEasing,
                    ),
                    label = "",
                    finishedListener = {
                        if (animationState.value == AnimationState.Hide) {
                            // Fade-out has finished, so the next page is loaded before fading back
                            // in.
                            onNextOffer()
                            animationState.value = AnimationState.Show
                        }
                    },
                ).value,
            )
        else -> Modifier
    }

    val styleState = remember {
        mutableStateOf(StyleState.Normal)
    }

    Box(
        modifier = modifier.then(
            getModifier(
                updateTransitionData(
                    styleState = styleState.value,
                    newPseudoStateProperties = uiModel.groupedProperties?.getOrNull(currentModelPropertiesIndex)?.default,
                    newStateProperties = uiModel.transitionProperty,
                    isDarkModeEnabled = componentState.isDarkModeEnabled,
                    animationDurationMillis = uiModel.transitionDuration,
                ),
                isDarkModeEnabled = componentState.isDarkModeEnabled,
            ),
        ),
        contentAlignment = uiModel.contentAlignments[currentModelPropertiesIndex].default,
    ) {
        NavHost(
            navController = sdkState.navController,
            startDestination = marketingEntry.featureRoute,
            modifier = enterAnim,
        ) {
            with(marketingEntry) {
                // The hosted feature gets the same page size. Only a true completion flag closes
                // the selection.
                composable(
                    navController = sdkState.navController,
                    features = features,
                    partnerAppConfigMode = partnerAppConfigMode,
                    viewableOffers = getViewableItems(breakpointIndex, uiModel.viewableItems),
                    onFeatureDone = { if (it) onEventSent(Event.CloseSelection) },
                    onEvent = GroupedEventHandler(onEventSent, breakpointIndex, uiModel),
                )
            }
        }
    }

    // The Unit key runs this once each time the composable enters composition.
    LaunchedEffect(Unit) {
        onEventSent(Event.FirstOfferLoaded(getViewableItems(breakpointIndex, uiModel.viewableItems)))
    }
}
