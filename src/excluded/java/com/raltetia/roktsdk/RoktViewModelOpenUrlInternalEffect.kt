/*
 * Wraps an OpenUrl event into an OpenUrlInternal effect each time it is invoked.
 */
package com.raltetia.roktsdk

import eventmodel.SdkEvent

internal class RoktViewModelOpenUrlInternalEffect(
    private val event: SdkEvent.OpenUrl,
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.OpenUrlInternal(event)
}
