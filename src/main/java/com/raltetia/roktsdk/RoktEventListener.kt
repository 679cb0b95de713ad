/*
 * A single-method fun interface, so a lambda can serve as the listener.
 */
package com.raltetia.roktsdk

public fun interface RoktEventListener {
    public fun onEvent(event: RoktEvent)
}
