/*
 * Builds the Compose UI for the bottom sheet activity around one RoktViewModel, fetched through
 * daggerViewModel with a key made from the execute id and plugin id. Each time the dark-mode flag
 * changes, it sends the view model the appearance and asks it to load the plugin layout. It
 * supplies the SDK's providers, font store and image loader as composition locals, then draws the
 * screen only while the view state is Success. One-shot effects from the view model either finish
 * the activity or open URLs, and every URL outcome and custom tab closure goes back to the view
 * model as an event.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.content.ActivityNotFoundException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.rememberNavController
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.compose.isSystemInDarkMode
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.daggerViewModel
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.openUrl
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.di.application.LocalAppProvider
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.loadLayoutEventSetter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Holds what the composable needs to find its view model and plugin, plus the activity it finishes
 * and draws into.
 */
internal class BottomSheetActivityContent(
    private val partnerDataInfo: PartnerDataInfo,
    private val sdkProvider: RoktSdkComponent,
    private val pluginId: String,
    private val activity: BottomSheetActivity,
) {

    @Composable
    @Suppress("LongMethod")
    operator fun invoke() {
        // The key is plain string concatenation, so executeId "e1" and pluginId "p1" give "e1p1";
        // recompositions with the same pair return the same stored instance.
        val viewModel: RoktViewModel = daggerViewModel(key = partnerDataInfo.executeId + pluginId)

        // Registered during composition, so it is ready before any OpenUrlInternal effect arrives;
        // the closed callback passes on whether a result came back.
        val customTabResult = launcherForCustomTabActivityResult(
            onClosed = { resultAvailable ->
                viewModel.setEvent(BaseContract.Event.CustomTabClosed(resultAvailable))
            },
            onError = { error ->
                viewModel.setEvent(error)
            },
        )

        val context = LocalContext.current
        // The partner colour mode is optional and passed through as-is, null included.
        val isDarkMode = isSystemInDarkMode(partnerDataInfo.partnerAppConfigMode?.colorMode)

        // Sends the initial appearance (and loads the plugin in it) on first composition and again
        // only when isDarkMode changes.
        LaunchedEffect(isDarkMode) {
            viewModel.setEvent(BaseContract.Event.SystemAppearance(isDarkMode))
            // The plugin comes from the experience the execute loaded, drawn in this appearance.
            loadLayoutEventSetter(viewModel, pluginId, null, isDarkMode)
        }

        CompositionLocalProvider(
            LocalAppProvider provides Rokt.roktImplementation.appProvider,
            LocalDataProvider provides Rokt.roktImplementation.appProvider,
            LocalCommonProvider provides Rokt.roktImplementation.appProvider,
            LocalSdkProvider provides sdkProvider,
            LocalPluginIdProvider provides pluginId,
            LocalFontFamilyStoreProvider provides viewModel.fontFamilyStore as FontFamilyStoreImpl,
            LocalRoktImageLoader provides Rokt.roktImplementation.imageLoader,
        ) {
            // Collects only while the lifecycle is at least STARTED.
            val viewState = viewModel.viewState.collectAsStateWithLifecycle()
            val navController = rememberNavController()

            // Keyed on the flow instance, so collection restarts only if that instance changes;
            // collect suspends until this effect leaves the composition.
            LaunchedEffect(viewModel.effect) {
                viewModel.effect.onEach { effect ->
                    if (effect == RoktSdkContract.Effect.ClosePlacement || effect == RoktSdkContract.Effect.CloseLayout ||
                        effect == RoktSdkContract.Effect.PlacementCompleted
                    ) {
                        // All three close effects end the activity, and any effect not matched
                        // here is ignored.
                        activity.finish()
                    } else if (effect is RoktSdkContract.Effect.OpenUrlExternal) {
                        // If opening fails, the error is sent back with the effect's
                        // moveToNextOffer and with incrementOffer set to true.
                        context.openUrl(
                            effect.url,
                            {
                                viewModel.setEvent(BaseContract.Event.UrlOpenedSuccessfully(effect.moveToNextOffer))
                            },
                            { urlError ->
                                viewModel.setEvent(
                                    urlError.copy(
                                        moveToNextOffer = effect.moveToNextOffer,
                                        incrementOffer = true,
                                    ),
                                )
                            },
                        )
                    } else if (effect is RoktSdkContract.Effect.OpenUrlInternal) {
                        // launch throws ActivityNotFoundException when no app can show a custom
                        // tab; the catch turns that into a UrlError carrying the same
                        // moveToNextOffer.
                        try {
                            customTabResult.launch(
                                InternalUrl(
                                    effect.url,
                                    effect.moveToNextOffer,
                                ),
                            )
                        } catch (e: ActivityNotFoundException) {
                            viewModel.setEvent(BaseContract.Event.UrlError(e, effect.moveToNextOffer))
                        }
                    }
                }.collect()
            }

            // Loading, error and any other state draw nothing.
            when (val state = viewState.value) {
                is BaseViewState.Success -> {
                    // The model must be an SdkViewState, or this cast throws.
                    activity.ScreenContent(
                        state.model as RoktSdkContract.SdkViewState,
                        viewModel,
                        navController,
                    )
                    // Fires once each time the Success branch enters composition; if the state
                    // leaves Success and comes back, LayoutLoaded is sent again.
                    LaunchedEffect(Unit) {
                        viewModel.setEvent(BaseContract.Event.LayoutLoaded)
                    }
                }

                else -> {
                    // no-op
                }
            }
        }
    }
}
