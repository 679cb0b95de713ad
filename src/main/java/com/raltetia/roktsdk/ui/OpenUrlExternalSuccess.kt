/*
 * Callback run after an external URL opens, telling the view model it succeeded and passing
 * moveToNextOffer from the effect, which must be an OpenUrlExternal because invoke casts it.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.RoktSdkContract

internal class OpenUrlExternalSuccess(
    val viewModel: RoktViewModel,
    val effect: RoktSdkContract.Effect
) : () -> Unit {
    override fun invoke() {
        viewModel.setEvent(
            BaseContract.Event.UrlOpenedSuccessfully(
                (effect as RoktSdkContract.Effect.OpenUrlExternal).moveToNextOffer
            )
        )
    }
}
