/*
 * Logs a consent-load failure at debug level, as the function name plus the throwable.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.extensions.debug

internal fun loadAllAsyncError(
    funName: String,
    e: Throwable
) {
    "$funName: $e".debug()
}
