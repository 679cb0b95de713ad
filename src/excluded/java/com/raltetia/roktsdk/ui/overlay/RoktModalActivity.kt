/*
 * Shows a Rokt experience in its own activity. A caller starts it through the companion's
 * startActivity, which puts a PartnerDataInfo and a plugin id into the intent extras. onCreate
 * reads them back and closes at once unless the execute id is reported as successful. It then
 * builds a per-plugin component and view model inside Compose and sends an initial load event. The
 * view model's one-off effects open links or close the screen, and its view state drives
 * RoktUx.Widget, whose callbacks go back to the view model as events.
 */
package com.raltetia.roktsdk.ui.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import anim.AnimationResources
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import browser.openExternalUrl
import com.raltetia.core.compose.CustomTabRequest
import com.raltetia.core.compose.rememberCustomTabLauncher
import com.raltetia.core.composablescoped.ComposableScoped
import com.raltetia.core.ui.UiState
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.R
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktux.RoktUx
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateHandler
import customization.CustomizationsProvider
import di.get
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 *  An activity to host an overlay Rokt experience.
 */
internal class RoktModalActivity : ComponentActivity() {
    /**
     * Every close path goes through this override, including the early exit in onCreate and the
     * CloseLayout effect, so each one plays the AnimationResources exit transition; the 0 means no
     * enter animation for the screen revealed underneath.
     */
    @SuppressLint("PrivateResource")
    override fun finish() {
        super.finish()
        overridePendingTransition(0, AnimationResources.exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val partnerDataInfo: PartnerDataInfo? =
            intent.extras?.let {
                // API 33 and later use the typed getParcelable overload, while older versions use
                // the untyped one; both read the "PARTNER_ID" key that startActivity writes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("PARTNER_ID", PartnerDataInfo::class.java)
                } else {
                    it.getParcelable<PartnerDataInfo>("PARTNER_ID")
                }
            }
        // A missing plugin id becomes an empty string, which is still used as the key for the
        // component and the composable scope below.
        val pluginId = intent.getStringExtra("PLUGIN_ID") ?: ""
        // Returning before setContent means nothing is drawn when the extras lack partner data or
        // the execute id is not reported as successful.
        if (partnerDataInfo == null || !Rokt.roktImplementation.isExecuteSuccess(partnerDataInfo.executeId)) {
            finish()
            return
        }

        // enableEdgeToEdge runs only when the partner config asks for it, and it runs before
        // content is set.
        partnerDataInfo?.partnerAppConfigMode?.let { partnerAppConfigMode ->
            if (partnerAppConfigMode.edgeToEdgeDisplay()) {
                enableEdgeToEdge()
            }
        }
        // An overlay switches to a translucent theme, applied before setContent, so the screen
        // underneath stays visible behind the experience.
        if (partnerDataInfo.isOverlay) {
            setTheme(R.style.RoktTheme_AppCompat_Translucent)
        }

        setContent {
            val appComponent = Rokt.roktImplementation.getAppComponent()
            // The component is kept across recompositions and is rebuilt only if pluginId changes;
            // it supplies the factory that creates the view model.
            val component = remember(pluginId) { RoktSdkComponent(appComponent, pluginId, partnerDataInfo) }

            ComposableScoped(pluginId) {
                val vm: RoktViewModel =
                    viewModel(factory = component.get(RoktViewModel.RoktViewModelFactory::class.java))
                val owner = LocalViewModelStoreOwner.current

                // The UI is composed only when a ViewModelStoreOwner is available.
                owner?.let {

                    val customTabLauncher = rememberCustomTabLauncher()
                    // A Unit key makes this effect run once when it enters composition, so
                    // XmlInitialLoad is not resent on each recomposition.
                    LaunchedEffect(Unit) {
                        vm.setEvent(RoktSdkContract.Event.XmlInitialLoad)
                    }
                    val context = LocalContext.current

                    // The collect call suspends for as long as this effect stays in composition
                    // and handles effects one at a time. Collection restarts only if the effect
                    // flow instance changes.
                    LaunchedEffect(vm.effect) {
                        vm.effect.onEach { effect ->
                            when (effect) {
                                is RoktSdkContract.Effect.OpenUrlExternal -> {
                                    openExternalUrl(
                                        context = context,
                                        url = effect.openLink.url,
                                        onSuccess = {
                                            effect.openLink.onSuccess.invoke(effect.openLink.id)
                                        },
                                        onError = {
                                            effect.openLink.onError.invoke(effect.openLink.id, it)
                                        },
                                    )
                                }

                                is RoktSdkContract.Effect.OpenUrlInternal -> {
                                    try {
                                        customTabLauncher.launch(
                                            CustomTabRequest(
                                                url = effect.openLink.url,
                                                onSuccess = {
                                                    effect.openLink.onSuccess.invoke(effect.openLink.id)
                                                },
                                                onError = {
                                                    effect.openLink.onError.invoke(effect.openLink.id, it)
                                                },
                                            ),
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // No activity can show the custom tab; the link's error callback is told.
                                        effect.openLink.onError.invoke(effect.openLink.id, e)
                                    }
                                }

                                is RoktSdkContract.Effect.CloseLayout -> {
                                    // This calls the overridden finish, so the exit animation also
                                    // plays when the layout asks to close.
                                    finish()
                                }
                            }
                        }.collect()
                    }

                    // Collection runs only while the lifecycle is at least STARTED, and reading
                    // value recomposes this block on each new state.
                    val state = vm.viewState.collectAsStateWithLifecycle().value

                    // Customizations are loaded once per composition from the app component,
                    // because remember has no keys here.
                    val colors = remember {
                        Rokt.roktImplementation.getAppComponent().get(CustomizationsProvider::class.java).load(context)
                    }

                    // Only Success renders anything; every other state leaves the screen empty,
                    // which is see-through for an overlay.
                    when (state) {
                        is UiState.Success -> {
                            val experienceResponse = state.data.experienceResponse

                            // The view state handler starts from state.data.viewState and reports
                            // each change as a ViewStateChanged event, so the view model keeps the
                            // state that the next Success passes back in. Edge-to-edge display
                            // defaults to true when there is no partner config.
                            RoktUx.Widget(
                                experienceResponse = experienceResponse,
                                "",
                                config =
                                RoktUxConfig
                                    .builder()
                                    .colorMode(partnerDataInfo?.partnerAppConfigMode?.colorMode().transformColorMode())
                                    .viewStateHandler(
                                        ViewStateHandler(
                                            viewState = state.data.viewState,
                                        ) { viewState ->
                                            vm.setEvent(RoktSdkContract.Event.ViewStateChanged(viewState))
                                        },
                                    )
                                    .customizations(colors).edgeToEdgeDisplay(
                                        partnerDataInfo?.partnerAppConfigMode?.edgeToEdgeDisplay() ?: true,
                                    ).build(),
                                onUxEvent = { event -> vm.setEvent(RoktSdkContract.Event.UxEventSelected(event)) },
                                onPlatformEvent = { platformEvent -> vm.setEvent(RoktSdkContract.Event.PlatformEventSelected(platformEvent.payload)) },
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This writes the two extras that onCreate reads, so the key strings in both places must
         * stay the same.
         */
        fun startActivity(
            activity: Activity,
            partnerDataInfo: PartnerDataInfo,
            pluginId: String,
        ) {
            val intent =
                Intent(activity, RoktModalActivity::class.java)
                    .putExtra("PARTNER_ID", partnerDataInfo)
                    .putExtra("PLUGIN_ID", pluginId)
            activity.startActivity(intent)
        }
    }
}
