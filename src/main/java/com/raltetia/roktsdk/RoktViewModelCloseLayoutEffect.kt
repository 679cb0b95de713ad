/*
 * Supplies the CloseLayout effect on every invocation, as a shared singleton.
 */
package com.raltetia.roktsdk

internal object RoktViewModelCloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
