/*
 * Logs at debug level that the primary state flow stopped, along with the error that ended it or
 * null.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal fun logPrimaryStateCompletion(error: Throwable?) {
    QuaviViaLogger.debugLog(
        LogTag.CHOOSE_DURATION,
        "primaryStateFlow -> COMPLETED($error)"
    )
}
