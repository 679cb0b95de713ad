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
import com.raltetia.core.di.getViewModelFactory
import com.raltetia.core.di.localCommonProvider
import com.raltetia.core.di.localFontFamilyStoreProvider
import com.raltetia.core.di.localPluginIdProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.image.localRoktImageLoader
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.utilities.openUrl
import com.raltetia.data.api.localDataProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.di.application.localAppProvider
import com.raltetia.roktsdk.di.localSdkProvider
import com.raltetia.roktsdk.ui.RoktViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class BottomSheetActivityContent(
    private val partnerDataInfo: PartnerDataInfo,
    private val sdkProvider: RoktSdkComponent,
    private val pluginId: String,
    private val activity: BottomSheetActivity,
) {

    @Composable
    @Suppress("LongMethod")
    operator fun invoke() {
        val viewModelFactory = getViewModelFactory()
        // The view model is scoped to this owner, so composing without one is a hard error.
        val owner = LocalViewModelStoreOwner.current ?: error(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
        )
        // The factory only runs when the owner has no RoktViewModel yet. Later compositions reuse
        // the stored instance.
        val viewModel: RoktViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    RoktViewModel(viewModelFactory)
                }
            },
            viewModelStoreOwner = owner,
            extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },

        )

        val customTabResult = launcherForCustomTabActivityResult(
            customTabCallback = { resultAvailable ->
                viewModel.setEvent(BaseContract.Event.CustomTabClosed(resultAvailable))
            },
            urlErrorCallback = { error ->
                viewModel.setEvent(error)
            },
        )

        val context = LocalContext.current
        val isDarkMode = isSystemInDarkMode(partnerDataInfo.partnerAppConfigMode?.colorMode)

        // Sends the initial appearance on first composition and again only when isDarkMode
        // changes.
        LaunchedEffect(isDarkMode) {
            viewModel.setEvent(BaseContract.Event.SystemAppearance(isDarkMode))
        }

        CompositionLocalProvider(
            localAppProvider provides Rokt.roktImplementation.appProvider,
            localDataProvider provides Rokt.roktImplementation.appProvider,
            localCommonProvider provides Rokt.roktImplementation.appProvider,
            localSdkProvider provides sdkProvider,
            localPluginIdProvider provides pluginId,
            localFontFamilyStoreProvider provides viewModel.fontFamilyStore as FontFamilyStoreImpl,
            localRoktImageLoader provides Rokt.roktImplementation.imageLoader,
        ) {
            val viewState = viewModel.viewState.collectAsStateWithLifecycle()
            val navController = rememberNavController()

            // Collects effects for as long as this composition is active. It restarts only if the
            // effect flow instance changes.
            LaunchedEffect(viewModel.effect) {
                viewModel.effect.onEach { effect ->
                    if (effect == RoktSdkContract.Effect.ClosePlacement) {
                        activity.finish()
                    } else if (effect is RoktSdkContract.Effect.OpenUrlExternal) {
                        openUrl(
                            context,
                            effect.url,
                            {
                                viewModel.setEvent(BaseContract.Event.UrlOpened(effect.moveToNextOffer))
                            },
                            { urlError ->
                                viewModel.setEvent(
                                    urlError.copy(
                                        moveToNextOffer = effect.moveToNextOffer,
                                        recoverable = true,
                                    ),
                                )
                            },
                        )
                    } else if (effect is RoktSdkContract.Effect.OpenUrlInternal) {
                        // launch throws ActivityNotFoundException when nothing can handle the
                        // intent. That is reported as a UrlError carrying moveToNextOffer, rather
                        // than crashing the activity.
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

            // Every state other than Success renders nothing.
            when (val state = viewState.value) {
                is BaseViewState.Success -> {
                    activity.ScreenContent(
                        state.model as RoktSdkContract.SdkViewState,
                        viewModel,
                        navController,
                    )
                    // Keyed on Unit, so LayoutLoaded is sent once while the Success branch stays
                    // composed. If the state leaves Success and comes back, the effect is launched
                    // again.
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
