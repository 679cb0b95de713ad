/*
 * Runs an overlay placement in its own activity: a static starter packs partner data, plugin id
 * and execute id into the intent, and onCreate builds a Dagger component from them. It finishes at
 * once if the partner data is absent or the execute did not succeed. The composable layer gets a
 * view model, asks it to load the layout, then either unloads and finishes or passes each effect
 * to the shared effect handler. Only a successful state holding an OverlayUiModel is drawn,
 * through OverlayScreen, which reports first layout and first touch back once each and turns back
 * presses into a dismissal event.
 */
package com.raltetia.roktsdk.ui.overlay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.Inject
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.core.di.daggerViewModel
import com.raltetia.core.ui.BaseViewState
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.effectHandler
import com.raltetia.roktsdk.ui.loadLayoutEventSetter
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.OverlayComponent
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.utilities.findActivity
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.rememberRoktSdkState

/**
 * Shows an overlay plugin of an execute over the partner's screen. Its view model takes the plugin
 * from the experience the execute loaded; a close, a dismissal or the last offer ends the
 * placement (the execute's callback hears the unload) and the activity.
 */
class OverlayActivity : ComponentActivity() {

    /**
     * Intent extra keys that startActivity writes and onCreate reads, so renaming one side alone
     * loses the value.
     */
    companion object {
        private const val PARTNER_ID = "PARTNER_ID"
        private const val PLUGIN_ID = "PLUGIN_ID"
        private const val EXECUTE_ID = "EXECUTE_ID"

        /**
         * Needs an Activity to start from. A null executeId is stored as a null extra and later
         * read back as an empty string.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String, executeId: String?) {
            activity.startActivity(
                Intent(activity, OverlayActivity::class.java)
                    .putExtra(PARTNER_ID, partnerDataInfo)
                    .putExtra(PLUGIN_ID, pluginId)
                    .putExtra(EXECUTE_ID, executeId),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the intent has no extras, getParcelableCompat yields null and the check below
        // finishes the activity.
        val partnerInfo = intent.extras.getParcelableCompat<PartnerDataInfo>(PARTNER_ID)
        val pluginId = intent.getStringExtra(PLUGIN_ID).orEmpty()
        // orEmpty turns a missing execute id into the empty string, which is what isExecuteSuccess
        // then receives.
        val executeId = intent.getStringExtra(EXECUTE_ID).orEmpty()
        // Only an execute the SDK still holds is shown; otherwise the activity closes at once.
        if (partnerInfo == null || !Rokt.roktImplementation.isExecuteSuccess(executeId)) {
            finish()
            return
        }
        // The component is tied to this activity's lifecycle and carries the partner info and
        // plugin id that the view model key and the providers below read back from it.
        val sdkComponent = DaggerRoktSdkComponent.factory()
            .create(Rokt.roktImplementation.getAppComponent(), partnerInfo, pluginId, executeId, lifecycle)
        setContent { OverlayPlacement(sdkComponent) }
    }

    @Composable
    private fun OverlayPlacement(sdkComponent: RoktSdkComponent) {
        Inject(sdkComponent.viewModelFactory) {
            // The key is the execute id followed directly by the plugin id, so "e1" and "p2" give
            // "e1p2".
            val viewModel: RoktViewModel = daggerViewModel(key = sdkComponent.partnerInfo.executeId + sdkComponent.pluginId)
            val isDarkModeEnabled = isSystemInDarkTheme()
            val customTabLauncher = launcherForCustomTabActivityResult(
                onClosed = { viewModel.setEvent(BaseContract.Event.CustomTabClosed(it)) },
                onError = viewModel::setEvent,
            )
            // Passed to effectHandler as mutable state; this file never reads it.
            val closePlacement = remember { mutableStateOf(false) }
            // Keyed on the view model, so this block starts once per view model. The load event is
            // sent first, then collect suspends for the life of the effect and handles effects one
            // at a time.
            LaunchedEffect(viewModel) {
                loadLayoutEventSetter(viewModel, sdkComponent.pluginId, null, isDarkModeEnabled)
                viewModel.effect.collect { effect ->
                    when (effect) {
                        // Each close, dismissal or completion effect sends LayoutUnLoaded before
                        // finish, so the view model hears the unload as the activity ends. All
                        // other effects go to effectHandler with two empty lambdas.
                        RoktSdkContract.Effect.CloseLayout, RoktSdkContract.Effect.CloseSelection,
                        RoktSdkContract.Effect.DismissSelection, RoktSdkContract.Effect.PlacementCompleted,
                        RoktSdkContract.Effect.ClosePlacement -> {
                            viewModel.setEvent(BaseContract.Event.LayoutUnLoaded)
                            finish()
                        }
                        else -> effectHandler(
                            effect, viewModel, {}, {}, this@OverlayActivity, customTabLauncher, closePlacement,
                            sdkComponent.partnerInfo.executeId,
                        )
                    }
                }
            }
            val state by viewModel.viewState.collectAsState()
            // Loading, error and non-overlay models return early, leaving the window empty until a
            // Success carrying an OverlayUiModel arrives.
            val model = (state as? BaseViewState.Success)?.model ?: return@Inject
            val uiModel = model.uiModel as? OverlayUiModel ?: return@Inject
            // Exposes the SDK component under three locals, plus the plugin id, font store and
            // image loader, to the components below. The font store must be a FontFamilyStoreImpl,
            // or the cast throws.
            CompositionLocalProvider(
                LocalSdkProvider provides sdkComponent,
                LocalDataProvider provides sdkComponent,
                LocalCommonProvider provides sdkComponent,
                LocalPluginIdProvider provides model.pluginId,
                LocalFontFamilyStoreProvider provides sdkComponent.fontFamilyStore as FontFamilyStoreImpl,
                LocalRoktImageLoader provides Rokt.roktImplementation.imageLoader,
            ) {
                // Sent once per plugin id, and only after a successful overlay model has been
                // composed.
                LaunchedEffect(model.pluginId) { viewModel.setEvent(BaseContract.Event.LayoutLoaded) }
                OverlayScreen(uiModel, model.componentState, viewModel::setEvent, rememberNavController())
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OverlayScreen(
    uiModel: OverlayUiModel,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // These flags only ever turn true, so each event at the end fires at most once while this
    // composable stays in composition.
    var isInteracted by remember { mutableStateOf(false) }
    var isInteractive by remember { mutableStateOf(false) }
    // Set by OverlayComponent's onClick. Once it is true, back presses are consumed without
    // sending anything.
    var isClosedByBackdrop by remember { mutableStateOf(false) }
    // Window size and breakpoint are computed from the hosting activity on each recomposition. The
    // breakpoint is chosen from the component state's own breakpoints.
    val windowSize = LocalContext.current.findActivity().calculateWindowSize()
    val breakpoint =
        LocalContext.current.findActivity().calculateCurrentBreakpoint(componentState.getBreakpoints())
    val sdkState = rememberRoktSdkState(
        windowSize = windowSize,
        breakpoint = breakpoint,
        navController = navController,
    )
    // Always enabled, so the system back press never finishes the activity by itself. Closing is
    // left to the effects the view model emits.
    BackHandler(enabled = true) {
        if (!isClosedByBackdrop) onEventSent(BaseContract.Event.DismissSelection)
    }
    OverlayComponent(
        overlayUiModel = uiModel,
        windowSize = sdkState.windowSize,
        componentState = componentState,
        onEventSent = onEventSent,
        breakpoint = sdkState.breakpoint,
        onClick = { isClosedByBackdrop = true },
        componentFactory = { child, modifier ->
            DistributionComponent(
                child,
                sdkState.breakpoint,
                sdkState,
                componentState,
                onEventSent,
                modifier
            )
        },
        modifier = modifier
            .pointerInteropFilter { _ ->
                isInteracted = true
                // Observe only; let the event pass through
                false
            }.onGloballyPositioned { _ ->
                isInteractive = true
            }
    )
    // The effect enters composition only once the flag is true and is keyed on Unit, so
    // PlacementInteractive is sent once, after the first layout pass.
    if (isInteractive) LaunchedEffect(Unit) { onEventSent(BaseContract.Event.PlacementInteractive) }
    // Sent once, after the first pointer event seen by the filter above.
    if (isInteracted) LaunchedEffect(Unit) { onEventSent(BaseContract.Event.FirstUserInteraction) }
}

/**
 * Reads a Parcelable from a nullable bundle and returns null when the bundle is null. API 33 and
 * above use the class-typed getParcelable; older versions use the untyped call followed by a cast
 * to T.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Bundle?.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") // Needed in API level < 33
        this?.getParcelable<Parcelable>(key) as T?
    }
}
