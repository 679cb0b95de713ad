/*
 * Sends any throwable to QuaviViaLogger.sendLog, tagged "@ACCER" and labelled with the funName
 * given when the handler was constructed.
 */
package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal class ScaClientValidationErrorHandler(val funName: String) {

    suspend fun handle(e: Throwable) {
        QuaviViaLogger.sendLog("@ACCER", e, funName)
    }
}
