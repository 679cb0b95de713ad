/*
 * Declares what an execute's view model hands to its host: a view state and a sealed set of
 * one-shot effects. The view state pairs the shown UI model with its component state and plugin
 * id. Effects that carry no data are singleton objects, so a when over Effect can match them
 * directly. The others carry what the host needs, such as a URL with a next-offer flag that
 * defaults to false, or the plugin's ids and token.
 */
package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.UiModel
import java.lang.ref.WeakReference

/**
 * State and effects of an execute's view model: the UI model being shown with its offer state,
 * and the one-shot things the host must do (open a link, start a modal, unload, ...).
 */
internal interface RoktSdkContract {

    data class SdkViewState(
        val uiModel: UiModel,
        val componentState: ComponentState,
        val pluginId: String,
    )

    sealed class Effect {
        object LayoutLoaded : Effect()
        object NoPlugins : Effect()
        object NotInitialized : Effect()
        object PlacementCompleted : Effect()
        object CloseSelection : Effect()
        object DismissSelection : Effect()
        object CloseLayout : Effect()
        object ClosePlacement : Effect()
        object HideProgressIndicator : Effect()
        data class Unload(val reason: Rokt.UnloadReasons) : Effect()
        data class OpenUrlInternal(val url: String, val moveToNextOffer: Boolean = false) : Effect()
        data class OpenUrlExternal(val url: String, val moveToNextOffer: Boolean = false) : Effect()
        /**
         * The activity is held through a WeakReference, so an effect waiting to be handled does
         * not by itself keep a destroyed activity in memory.
         */
        data class OpenBottomSheetLayout(
            val activity: WeakReference<Activity>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()
        data class OpenOverlayLayout(
            val activity: WeakReference<Activity>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()
        data class BottomSheetPlugin(
            val pageInstanceGuid: String,
            val configId: String,
            val pluginName: String,
            val instanceGuid: String,
            val token: String,
        ) : Effect()
        data class OverlayPlugin(
            val pageInstanceGuid: String,
            val configId: String,
            val pluginName: String,
            val instanceGuid: String,
            val token: String,
        ) : Effect()
    }
}
