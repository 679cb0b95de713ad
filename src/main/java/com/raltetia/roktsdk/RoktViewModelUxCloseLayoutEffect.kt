/*
 * Yields the same CloseLayout effect on each invocation, from a singleton.
 */
package com.raltetia.roktsdk

internal object RoktViewModelUxCloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
