/*
 * Declares a location source that can be started at a chosen accuracy, reports through one
 * callback, and can be stopped.
 */
package com.quavivia.paybyphoneparking.appservices.providers

import android.app.PendingIntent
import android.location.Location

interface ILocationProvider {
    fun isAvailable(): Boolean
    fun start(highAccuracy: Boolean, function: (Location?, String?, PendingIntent?)->Unit)
    fun stop()
}
