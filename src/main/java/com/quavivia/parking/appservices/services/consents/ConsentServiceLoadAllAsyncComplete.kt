/*
 * Writes a debug log entry when the consent load completes, noting whether the reload was forced.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal fun loadAllAsyncComplete(
    forceReload: Boolean,
) {
    QuaviViaLogger.debugLog(LogTag.CONSENT, "onComplete loadAll($forceReload)")
}
