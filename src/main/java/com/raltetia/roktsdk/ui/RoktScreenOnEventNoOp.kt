package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.Rokt

/**
 * Event callback that discards every event when the caller supplies none.
 */
internal class RoktScreenOnEventNoOp : (Rokt.RoktEventType) -> Unit {
    override fun invoke(event: Rokt.RoktEventType) {
        // Default when no event callback is provided
    }
}
