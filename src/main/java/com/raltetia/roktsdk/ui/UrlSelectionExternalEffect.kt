/*
 * Each call wraps the URL selection event's URL in an effect that opens it externally.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.RoktSdkContract

internal class UrlSelectionExternalEffect(private val selection: BaseContract.Event.UrlSelection) :
    () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlExternal(selection.url)
}
