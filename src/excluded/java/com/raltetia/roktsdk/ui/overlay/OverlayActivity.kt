package com.raltetia.roktsdk.ui.overlay

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.OverlayComponent
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.utilities.findActivity
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.rememberRoktSdkState

@Composable
fun OverlayScreen(
    uiModel: OverlayUiModel,
    componentState: ComponentState,
    onEventSent: (BaseContract.Event) -> Unit,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // Flipped by the first pointer event; the filter returns false, so children still receive
    // every touch.
    var isInteracted by remember { mutableStateOf(false) }
    var isInteractive by remember { mutableStateOf(false) }
    // Set by a backdrop click on OverlayComponent and only read by the back handler.
    var isClosedByBackdrop by remember { mutableStateOf(false) }
    val windowSize = calculateWindowSize(LocalContext.current.findActivity())
    val breakpoint =
        calculateCurrentBreakpoint(LocalContext.current.findActivity(), componentState.breakpoints)
    val sdkState = rememberRoktSdkState(
        windowSize = windowSize,
        breakpoint = breakpoint,
        navController = navController,
    )
    // Back is always consumed here. Dismiss is skipped once the backdrop has been tapped, so one
    // close never sends two dismissals.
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
    // LaunchedEffect(Unit) runs once when the flag first turns true. Neither flag is ever reset,
    // so each event is sent at most once while this screen stays composed.
    if (isInteractive) LaunchedEffect(Unit) { onEventSent(BaseContract.Event.PlacementInteractive) }
    if (isInteracted) LaunchedEffect(Unit) { onEventSent(BaseContract.Event.FirstUserInteraction) }
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Bundle?.getParcelableCompat(key: String): T? {
    // API 33 adds the typed getParcelable; older levels need the deprecated untyped call plus a
    // cast to T.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") // Needed in API level < 33
        this?.getParcelable<Parcelable>(key) as T?
    }
}
