/*
 * Tells whether this context is the lifecycle owner that the application context reports as
 * current, comparing by identity.
 */
package com.quavivia.parking.appservices.context

import android.content.Context

import com.quavivia.parking.appservices.extensions.debug

internal fun Context.isCurrentLifecycleOwner(): Boolean {
    // Stays true when the application context is no LifecycleOwnerObserver or reports no owner.
    var result = true
    val lifecycleOwner = applicationContext as? LifecycleOwnerObserver
    lifecycleOwner?.getCurrentLifecycleOwner()?.also { owner ->
        val that = owner as? Context
        debug("isCurrentLifecycleOwner - this: $this, that: $that")
        result = this === that
    }
    debug("isCurrentLifecycleOwner: $result")
    return result
}
