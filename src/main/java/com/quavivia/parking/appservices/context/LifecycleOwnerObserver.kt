/*
 * Exposes the current lifecycle owner, or null when there is none.
 */
package com.quavivia.parking.appservices.context

import androidx.lifecycle.LifecycleOwner

interface LifecycleOwnerObserver {
    abstract fun getCurrentLifecycleOwner(): LifecycleOwner?
}
