/*
 * Hosts one embedded placement in Compose. Inside the SDK component's view-model factory, it gets
 * a RoktViewModel keyed by execute id plus location. It starts the layout load and effect
 * collection once per view model, and draws the model only after the view state reaches Success.
 * Before that, or after closePlacement turns true, it renders nothing. The drawn tree gets the SDK
 * component and plugin id through composition locals, and every child event returns through
 * viewModel.setEvent.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.Inject
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.di.daggerViewModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uimodel.DistributionUiModel
import com.raltetia.core.utilities.findActivity
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.RoktSdkComponent

/**
 * An embedded placement: loads the execute's experience and draws the plugin that targets
 * [location]; its effects (load and unload for the V1 callback, the offer's links, overlay and
 * bottom-sheet plugins started as their own activities) go through [effectCollector].
 */
@Composable
internal fun EmbeddedPlacement(
    sdkComponent: RoktSdkComponent,
    location: String,
    onUnload: (Rokt.UnloadReasons) -> Unit,
) {
    Inject(sdkComponent.viewModelFactory) {
        // Keying by executeId plus location gives each location in an execute its own view model.
        // For example, execute "e1" at "top" uses the key "e1top".
        val viewModel: RoktViewModel = daggerViewModel(key = sdkComponent.partnerInfo.executeId + location)
        val isDarkModeEnabled = isSystemInDarkTheme()
        val context = LocalContext.current
        // Tab closes and tab errors both become view-model events, so the view model decides what
        // follows.
        val customTabLauncher = launcherForCustomTabActivityResult(
            onClosed = { viewModel.setEvent(BaseContract.Event.CustomTabClosed(it)) },
            onError = viewModel::setEvent,
        )
        val closePlacement = remember { mutableStateOf(false) }
        // Keyed on the view model, so the load and collection restart only if a different instance
        // is returned. effectCollector is called after loadLayoutEventSetter returns, within the
        // same coroutine.
        LaunchedEffect(viewModel) {
            loadLayoutEventSetter(viewModel, null, location, isDarkModeEnabled)
            effectCollector(viewModel, {}, onUnload, context, customTabLauncher, closePlacement, sdkComponent.partnerInfo.executeId)
        }
        // closePlacement is remembered, so once it turns true the placement leaves composition and
        // stays closed while this composable remains.
        if (closePlacement.value) return@Inject
        val state by viewModel.viewState.collectAsState()
        // Any state other than Success renders nothing and also skips the LayoutLoaded event
        // below.
        val model = (state as? BaseViewState.Success)?.model ?: return@Inject
        CompositionLocalProvider(
            LocalSdkProvider provides sdkComponent,
            LocalDataProvider provides sdkComponent,
            LocalCommonProvider provides sdkComponent,
            LocalPluginIdProvider provides model.pluginId,
            LocalFontFamilyStoreProvider provides sdkComponent.fontFamilyStore as FontFamilyStoreImpl,
            LocalRoktImageLoader provides Rokt.roktImplementation.imageLoader,
        ) {
            // The window size and breakpoint are recomputed on recomposition. rememberRoktSdkState
            // builds a new state only when the size, breakpoint or nav controller changes.
            val activity = LocalContext.current.findActivity()
            val windowSize = activity.calculateWindowSize()
            val breakpoint = activity.calculateCurrentBreakpoint(model.componentState.getBreakpoints())
            val sdkState = rememberRoktSdkState(windowSize, breakpoint)
            // Sent once per plugin id, the first time a Success model with that id is drawn, not
            // on every recomposition.
            LaunchedEffect(model.pluginId) { viewModel.setEvent(BaseContract.Event.LayoutLoaded) }
            // A top-level distribution is drawn directly. Otherwise Component receives a
            // distributionContent lambda that draws nested distributions with the same breakpoint,
            // sdkState and event sink.
            if (model.uiModel is DistributionUiModel) {
                DistributionComponent(model.uiModel, breakpoint, sdkState, model.componentState, viewModel::setEvent)
            } else {
                Component(
                    model.uiModel, breakpoint, model.componentState, windowSize = windowSize,
                    distributionContent = { child, modifier ->
                        DistributionComponent(child, breakpoint, sdkState, model.componentState, viewModel::setEvent, modifier)
                    },
                    onEventSent = viewModel::setEvent,
                )
            }
        }
    }
}
