/*
 * Renders one marketing offer from the view model's state and relays actions in both directions.
 * Effects from the view model are collected and mapped to onFeatureDone or onEvent. Events from
 * the rendered Component and visibility changes go back through setEvent. Nothing is drawn until
 * the view state is Success; the window size and breakpoint index from the host activity then feed
 * Component.
 */
package com.raltetia.marketing.impl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.compose.isSystemInDarkMode
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uimodel.componentVisibilityChange
import com.raltetia.core.utilities.findActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
internal fun MarketingOfferScreen(
    viewModel: MarketingOfferViewModel,
    mode: PartnerAppConfigMode?,
    onFeatureDone: (Boolean) -> Unit,
    onEvent: (BaseContract.Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    val systemInDarkMode = isSystemInDarkMode(mode?.colorMode)
    // Keyed on the dark-mode flag, so the saved layout is requested again whenever the resolved
    // colour mode changes, not only on first composition.
    LaunchedEffect(systemInDarkMode) {
        viewModel.setEvent(BaseContract.Event.LoadSavedLayout(systemInDarkMode))
    }

    // Collection runs while this effect stays composed with the same flow. ClosePlacement reports
    // the feature as done with true, and the two selection effects are rewrapped as BaseContract
    // events for the caller.
    LaunchedEffect(viewModel.effect) {
        viewModel.effect.onEach { effect ->
            when (effect) {
                is MarketingContract.Effect.ClosePlacement -> onFeatureDone(true)
                is MarketingContract.Effect.UrlSelected -> onEvent(
                    BaseContract.Event.UrlSelection(effect.url, effect.linkTarget)
                )

                is MarketingContract.Effect.ResponseSelected -> onEvent(
                    BaseContract.Event.ResponseButtonSelected(
                        response = effect.responseOption,
                        effect.linkTarget
                    )
                )
            }
        }.collect()
    }

    val state = viewModel.viewState.collectAsStateWithLifecycle().value
    // Any view state other than Success renders nothing here.
    if (state is BaseViewState.Success<MarketingContract.State>) {
        val calculatedWindowSize = LocalContext.current.findActivity().calculateWindowSize()
        // The breakpoint is recomputed on each recomposition, but the remembered state is keyed
        // only on window size, so a new breakpoint alone does not replace breakpointIndex.
        val marketingOfferState = rememberMarketingOfferState(
            size = calculatedWindowSize,
            position = LocalContext.current.findActivity().calculateCurrentBreakpoint(
                breakpoints = state.model.componentState.getBreakpoints()
            )
        )
        // Visibility tracking is keyed by the offer id.
        modifier
            .then(
                Modifier.semantics(mergeDescendants = false) {
                    // Marks the offer as a semantics container without merging its children's
                    // semantics.
                    isContainer = true
                }
            )
            .componentVisibilityChange(
                onTimeOnScreenUpdated = { duration, isFullyVisible ->
                    viewModel.setEvent(
                        BaseContract.Event.OfferVisibilityChanged(
                            offerId = viewModel.offerId,
                            visible = isFullyVisible
                        )
                    )
                },
                key = viewModel.offerId
            ).also { visibilityModifier ->
            Component(
                uiModel = state.model.data,
                breakpointIndex = marketingOfferState.breakpointIndex,
                componentState = state.model.componentState,
                modifier = visibilityModifier,
                windowSize = marketingOfferState.windowSize,
                onEventSent = {
                    viewModel.setEvent(it)
                }
            )
        }
    }
}
