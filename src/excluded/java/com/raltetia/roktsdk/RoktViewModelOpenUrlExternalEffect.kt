/*
 * Wraps an OpenUrl event into an OpenUrlExternal effect each time it is invoked.
 */
package com.raltetia.roktsdk

import eventmodel.SdkEvent

internal class RoktViewModelOpenUrlExternalEffect(
    private val event: SdkEvent.OpenUrl,
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlExternal(event)
}
