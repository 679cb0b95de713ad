/*
 * Handles a failure in the add-card flow: it logs the throwable under the confirm-parking tag,
 * then passes it to the activity's showException.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

class AddCardErrorHandler(private val activity: ConfirmParkingDetailsActivity) {
    suspend operator fun invoke(it: Throwable) = activity.run {
        
            QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onAddCard() -> catch($it)")
            showException(it)
}
}
