/*
 * API failure exception that keeps the parsed error body for callers, and adds it to the log
 * string in toString.
 */
package com.quavivia.parking.appservices.exceptions

import com.quavivia.parking.appservices.dto.common.ErrorDTO

class QuaviViaApiException(name: String, message: String, eventType: String, failureReason: String, val errorDTO: ErrorDTO?) :
    QuaviViaException(name, message, eventType, failureReason) {
    override fun toString(): String {
        return "QuaviViaApiException(errorDTO=$errorDTO, toLogString: ${this.toLogString()})"
    }
}
