/*
 * Declares how callers read, add and remove channel tags and switch the opt-in tags, on top of the
 * analytics port.
 */
package com.quavivia.paybyphoneparking.appservices.notification

import com.quavivia.paybyphoneparking.appservices.ports.IAnalyticsPort

/**
 * Various notification and metrics functions for Android
 */
interface NotificationManagement :
        IAnalyticsPort {
    val currentTags: Set<String>?
    fun push (tag: String)
    fun remove (tag: String)
    fun applyOptInTags(enable: Boolean)
}
