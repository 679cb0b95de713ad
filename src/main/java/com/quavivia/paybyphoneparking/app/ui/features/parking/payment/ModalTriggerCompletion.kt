/*
 * Logs that modal-trigger collection finished, writing the same message whether or not an error is
 * passed.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

class ModalTriggerCompletion() {
    suspend operator fun invoke(error: Throwable?) {
        QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "modalTrigger.collect() -> COMPLETED")
    }
}
