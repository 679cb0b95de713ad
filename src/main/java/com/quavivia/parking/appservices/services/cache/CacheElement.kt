package com.quavivia.parking.appservices.services.cache

import com.quavivia.parking.appservices.extensions.verbose
import com.quavivia.parking.appservices.logging.LogTag

data class CacheElement(val key: Any, val value: Any, val timeToLiveMillis: Long) {
    /**
     * Set at construction, so copy() restarts the time to live; declared in the body, it is left
     * out of equals and toString.
     */
    private val timeCreated: Long = System.currentTimeMillis()

    fun isExpired(): Boolean {
        // A timeToLiveMillis of zero or less never expires; the clock is only read otherwise
        val isExpired = timeToLiveMillis > 0 && (System.currentTimeMillis() - timeCreated > timeToLiveMillis)

        "isExpired: $isExpired, this: $this".verbose(LogTag.CACHE)
        return isExpired
    }
}
