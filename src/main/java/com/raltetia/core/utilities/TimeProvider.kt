package com.raltetia.core.utilities

/**
 * Clock of the SDK's session and timing bookkeeping.
 */
open class TimeProvider {
    open fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
