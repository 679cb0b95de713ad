/*
 * Turns a response button selection into an effect that opens the option's URL externally,
 * carrying the event's move-to-next-offer flag.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.ResponseOptionProvider
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.roktsdk.RoktSdkContract

internal class ResponseSelectionEffect(
    private val responseModel: ResponseOptionProvider,
    private val event: BaseContract.Event.ResponseButtonSelected,
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect {
        // The cast throws if the provider is any other ResponseOptionProvider type, and a null url
        // becomes an empty string.
        val responseOptionUiModel = responseModel as ResponseOptionUiModel
        return RoktSdkContract.Effect
            .OpenUrlExternal(responseOptionUiModel.url ?: "", event.moveToNextOffer)
    }
}
