/*
 * Turns one SDK effect into its Android-side action: closing the placement, starting the
 * bottom-sheet or overlay activity, hiding the loading indicator, reporting an unload reason, or
 * opening a URL externally or in a custom tab. An effect matching no branch is ignored. URL
 * outcomes go back to the view model as events.
 */
package com.raltetia.roktsdk.ui

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.ui.bottomsheet.BottomSheetActivity
import com.raltetia.roktsdk.ui.overlay.OverlayActivity

internal suspend fun effectHandler(
    effect: RoktSdkContract.Effect,
    viewModel: RoktViewModel,
    onShouldHideLoadingIndicator: () -> Unit,
    onUnload: (Rokt.UnloadReasons) -> Unit,
    context: Context,
    customTabLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>,
    closePlacementDelegate: MutableState<Boolean>,
    executeId: String?,
) {
    // The view model is told the layout unloaded before the shared close flag is set to true.
    if (effect == RoktSdkContract.Effect.ClosePlacement) {
        viewModel.setEvent(
            BaseContract.Event.LayoutUnLoaded
        )
        closePlacementDelegate.value = true
    } else if (effect is RoktSdkContract.Effect.OpenBottomSheetLayout) {
        // The activity comes from a reference whose get() may return null; if it is gone, nothing
        // is started and no event is sent.
        val activity = effect.activity.get()

        if (activity != null) {
            BottomSheetActivity.startActivity(
                activity,
                effect.partnerDataInfo,
                effect.pluginId,
                executeId = executeId,
            )
        }
    } else if (effect is RoktSdkContract.Effect.OpenOverlayLayout) {
        val activity = effect.activity.get()

        if (activity != null) {
            OverlayActivity.startActivity(
                activity,
                effect.partnerDataInfo,
                effect.pluginId,
                executeId = executeId,
            )
        }
    } else if (effect == RoktSdkContract.Effect.HideProgressIndicator) {
        onShouldHideLoadingIndicator()
    } else if (effect is RoktSdkContract.Effect.Unload) {
        onUnload(effect.reason)
    } else if (effect == RoktSdkContract.Effect.NotInitialized) {
        // NotInitialized and NoPlugins reuse the unload callback with the fixed reasons
        // INIT_FAILED and NO_OFFERS.
        onUnload(Rokt.UnloadReasons.INIT_FAILED)
    } else if (effect == RoktSdkContract.Effect.NoPlugins) {
        onUnload(Rokt.UnloadReasons.NO_OFFERS)
    } else if (effect is RoktSdkContract.Effect.OpenUrlExternal) {
        // Both callbacks read moveToNextOffer from this effect; the error callback also sets
        // incrementOffer on the UrlError it forwards.
        context.openUrl(
            effect.url,
            OpenUrlExternalSuccess(viewModel, effect),
            OpenUrlExternalError(viewModel, effect),
        )
    } else if (effect is RoktSdkContract.Effect.OpenUrlInternal) {
        // If no activity can handle the custom tab launch, the failure becomes a UrlError event
        // carrying moveToNextOffer rather than an exception.
        try {
            customTabLauncher.launch(
                InternalUrl(
                    effect.url,
                    effect.moveToNextOffer
                )
            )
        } catch (e: ActivityNotFoundException) {
            viewModel.setEvent(BaseContract.Event.UrlError(e, effect.moveToNextOffer))
        }
    }
}
