/*
 * Shows a placement as a full-screen modal bottom sheet in its own activity. `startActivity` packs
 * the partner info and ids into intent extras, and `onCreate` reads them back. If the execute
 * succeeded, `onCreate` builds a Dagger component for the content; otherwise the activity closes
 * at once. `ScreenContent` opens the sheet expanded and reacts to each settled sheet value: once
 * the sheet has been open, a hidden sheet sends `DismissSelection` and finishes the activity.
 * `BottomSheetPlacement` reports lifecycle events to the view model: `FirstOfferLoaded` on entry,
 * `PlacementReady` after first layout and `PlacementInteractive` after the first touch.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.BottomSheetComponent
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.utilities.findActivity
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.core.di.Inject
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.rememberRoktSdkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* Activity displays a BottomSheet UI
*
* */

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
class BottomSheetActivity : ComponentActivity() {

    companion object {
        /**
         * The extra keys must match the ones `onCreate` reads. A null `executeId` is stored as a
         * null string extra.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String, executeId: String?) {
            val intent = Intent(activity, BottomSheetActivity::class.java)
                .putExtra("PARTNER_ID", partnerDataInfo)
                .putExtra("PLUGIN_ID", pluginId)
                .putExtra("EXECUTE_ID", executeId)

            activity.startActivity(intent)
        }
        private val TAG = BottomSheetActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and above the typed `getParcelable` overload is used; older releases use the
        // generic one. Either way, `partnerInfo` is null when the extra or the extras bundle is
        // missing.
        val partnerInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.extras?.getParcelable("PARTNER_ID", PartnerDataInfo::class.java)
        } else {
            this.intent.extras?.getParcelable<PartnerDataInfo>("PARTNER_ID")
        }

        // A missing plugin or execute id becomes an empty string, not null.
        val pluginId = this.intent.getStringExtra("PLUGIN_ID") ?: ""
        val executeId = this.intent.getStringExtra("EXECUTE_ID") ?: ""

        // The activity shows content only when `isExecuteSuccess` accepts this execute id and
        // partner info was delivered.
        if (Rokt.roktImplementation.isExecuteSuccess(executeId) && partnerInfo != null) {
            // The component is created per launch from the shared app component, this intent's
            // values and this activity's lifecycle.
            val sdkComponent = DaggerRoktSdkComponent.factory()
                .create(Rokt.roktImplementation.getAppComponent(), partnerInfo, pluginId, executeId, lifecycle)
            setContent {
                // The view model is built by this execute's component, with this launch's values.
                Inject(sdkComponent.viewModelFactory) {
                    BottomSheetActivityContent(partnerInfo, sdkComponent, pluginId, this)()
                }
            }
        } else {
            // Closes without setting content or a result.
            finish()
        }
    }

    @Composable
    internal fun ScreenContent(
        viewState: RoktSdkContract.SdkViewState,
        viewModel: RoktViewModel,
        navController: NavHostController
    ) {
        // The cached model is replaced only when the model's hash code changes. The safe cast
        // yields null for any other model type.
        val uiModel = remember(viewState.uiModel.hashCode()) { viewState.uiModel } as? BottomSheetUiModel

        // Nothing is drawn unless the current model is a `BottomSheetUiModel`.
        if (viewState.uiModel is BottomSheetUiModel && uiModel != null) {
            val allowBackdropToClose = (viewState.uiModel as BottomSheetUiModel).allowBackdropToClose

            val coroutineScope = rememberCoroutineScope()
            val sheetValues = ModalBottomSheetValue.Expanded
            // The sheet starts expanded and skips the half-expanded stop. `confirmValueChange`
            // answers every proposed change with `allowBackdropToClose`, so when that flag is
            // false, drags and scrim taps cannot move the sheet.
            val sheetState = rememberModalBottomSheetState(
                initialValue =
                sheetValues,
                confirmValueChange = {
                    allowBackdropToClose
                },
                skipHalfExpanded = true
            )

            // Starts true, so a later move to `Hidden` counts as a dismissal rather than a first
            // show.
            val sheetOpened = remember { mutableStateOf(true) }

            // The layout has no main content behind it; only the scrim, tinted with the model's
            // backdrop colour, covers the screen.
            ModalBottomSheetLayout(
                modifier = Modifier.semantics { showSemanticTestTag(SEMANTICS_BOTTOM_SHEET_CONTENT_TEST_TAG) },
                sheetContent = {
                    BottomSheetPlacement(
                        uiModel = uiModel,
                        componentState = viewState.componentState,
                        onEventSent = viewModel::setEvent,
                        navController = navController
                    )
                    Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp))
                },
                sheetState = sheetState,
                sheetBackgroundColor = Color.Unspecified,
                scrimColor = (viewState.uiModel as BottomSheetUiModel).backDropBackgroundColor,
                content = {}
            )

            BackHandler {
                // Animates the sheet closed before finishing. No result is set, because the
                // defaults keep `withResults` false.
                onFinish(coroutineScope, sheetState)
            }

            // Keyed on the settled value, so the effect restarts each time the sheet settles in a
            // new state.
            LaunchedEffect(sheetState.currentValue) {
                // A hidden sheet has either been closed or not been shown yet
                when (sheetState.currentValue) {
                    ModalBottomSheetValue.Hidden -> {
                        handleBottomSheetAtHiddenState(
                            sheetOpened,
                            sheetState,
                            viewModel::setEvent
                        )
                    }
                    else -> {
                        // For an expanded sheet this sets the flag and calls `show()`, leaving the
                        // sheet expanded.
                        initializeModalLayout(sheetOpened, sheetState)
                    }
                }
            }
        }
    }

    /**
     * Decides whether a hidden sheet should open or close the activity. For example, if the user
     * drags down while `allowBackdropToClose` is true, the sheet reaches `Hidden` with the flag
     * already true, so `DismissSelection` is sent and the activity finishes.
     */
    suspend fun handleBottomSheetAtHiddenState(
        isSheetOpened: MutableState<Boolean>,
        state: ModalBottomSheetState,
        onEventSent: (event: BaseContract.Event) -> Unit,
    ) {
        // Show the sheet if it was never opened, otherwise it has been dismissed
        if (!isSheetOpened.value) {
            initializeModalLayout(isSheetOpened, state)
        } else {
            onEventSent(BaseContract.Event.DismissSelection)
            finish()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private suspend fun initializeModalLayout(isSheetOpened: MutableState<Boolean>, state: ModalBottomSheetState) {
        // The flag is set before showing, so any later `Hidden` is treated as a dismissal.
        isSheetOpened.value = true
        state.show()
    }

    /**
     * Runs in a coroutine because `hide()` suspends, so `finish` waits for the closing animation.
     * In this class it is only called from the back handler, with the defaults.
     */
    private fun onFinish(
        coroutineScope: CoroutineScope,
        state: ModalBottomSheetState,
        withResults: Boolean = false,
        result: Intent? = null
    ) {
        coroutineScope.launch {
            state.hide()
            if (withResults) {
                setResult(Activity.RESULT_OK, result)
            }
            finish()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BottomSheetPlacement(
        uiModel: BottomSheetUiModel,
        componentState: ComponentState,
        navController: NavHostController,
        modifier: Modifier = Modifier,
        onEventSent: (event: BaseContract.Event) -> Unit
    ) {
        // Window size and breakpoint are measured on the hosting activity, using the breakpoints
        // that `componentState` supplies.
        val rememberSdkState = rememberRoktSdkState(
            windowSize = LocalContext.current.findActivity().calculateWindowSize(),
            breakpoint = LocalContext.current.findActivity().calculateCurrentBreakpoint(componentState.getBreakpoints()),
            navController = navController,
        )

        // Sent once each time this composable enters the composition.
        LaunchedEffect(Unit) {
            onEventSent(BaseContract.Event.FirstOfferLoaded())
        }

        // These flags are local to the placement and separate from `ScreenContent`'s sheet flag.
        // Neither flag is ever reset to false.
        var isSheetOpened by remember { mutableStateOf(false) }
        var isSheetPositioned by remember { mutableStateOf(false) }

        // Back presses at this level send `DismissSelection` to the view model.
        BackHandler(true) {
            onEventSent(BaseContract.Event.DismissSelection)
        }

        BottomSheetComponent(
            uiModel = uiModel,
            breakpoint = rememberSdkState.breakpoint,
            componentState = componentState,
            modifier = modifier
                .pointerInteropFilter(
                    onTouchEvent = {
                        isSheetOpened = true
                        false
                    }
                )
                .onGloballyPositioned {
                    // Set on the first layout pass, which triggers `PlacementReady` below.
                    isSheetPositioned = true
                },
            onEventSent = onEventSent,
            content = { child, childModifier ->
                BottomSheetPlacementContent(
                    child,
                    childModifier,
                    rememberSdkState,
                    componentState,
                    onEventSent
                )
            }
        )

        if (isSheetPositioned) {
            // The effect is keyed on `Unit` and its flag never resets, so the event is sent once
            // per composition lifetime.
            LaunchedEffect(Unit) {
                onEventSent(BaseContract.Event.PlacementReady)
            }
        }

        if (isSheetOpened) {
            // Sent once, after the first touch on the placement.
            LaunchedEffect(Unit) {
                onEventSent(BaseContract.Event.PlacementInteractive)
            }
        }
    }
}

/** The test tag of the bottom sheet's layout. */
internal const val SEMANTICS_BOTTOM_SHEET_CONTENT_TEST_TAG = "rokt_bottom_sheet_content"

/** Marks the node with [tag], so tests find it. */
internal fun SemanticsPropertyReceiver.showSemanticTestTag(tag: String) {
    // Sets the semantics test tag so UI tests can find this node by
    // `SEMANTICS_BOTTOM_SHEET_CONTENT_TEST_TAG`.
    testTag = tag
}
