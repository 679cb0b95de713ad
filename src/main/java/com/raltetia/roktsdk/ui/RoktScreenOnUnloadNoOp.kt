package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.Rokt

/**
 * Unload callback that ignores the reason, used when the caller supplies none.
 */
internal class RoktScreenOnUnloadNoOp : (Rokt.UnloadReasons) -> Unit {
    override fun invoke(reason: Rokt.UnloadReasons) {
        // Default when no unload callback is provided
    }
}
