package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.RoktSdkContract

/**
 * The effect must be OpenUrlExternal, or invoke throws ClassCastException.
 */
internal class OpenUrlExternalError(
    val viewModel: RoktViewModel,
    val effect: RoktSdkContract.Effect
) : (BaseContract.Event.UrlError) -> Unit {
    override fun invoke(original: BaseContract.Event.UrlError) {
        // Keeps the original error, takes moveToNextOffer from the effect and always sets incrementOffer.
        viewModel.setEvent(
            original.copy(moveToNextOffer = (effect as RoktSdkContract.Effect.OpenUrlExternal).moveToNextOffer, incrementOffer = true)
        )
    }
}
