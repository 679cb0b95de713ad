/*
 * Handles a newly added payment account in the parking confirmation flow. It reports the addition
 * to analytics when a cached user account exists and records the account as last used. It then
 * re-reads the selected method for the session's location and vehicle, rebuilds the session
 * details with that method and a fresh CVV prompt flag, and pushes the result to the state flow.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.analytics.sendPaymentAddedFromParkingFlow
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal suspend fun ConfirmParkingDetailsViewModel.onAddPaymentResultBlock(paymentAccount: PaymentAccount) {
    QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onAddPaymentResult() -> paymentAccount=$paymentAccount")

    // When no user account is cached locally, only the analytics event is skipped; the card is
    // still saved and selected below.
    userAccountService.getUserAccount_fromLocalCache()?.let {
        analyticsService.sendPaymentAddedFromParkingFlow(
            it,
            paymentAccount.creditCardType,
            isExtendOrRenewFlow(),
            paymentAccount.paymentAccountId
        )
    }

    // The new card becomes the last used one, then is looked up again rather than taken from
    // paymentAccount. If the lookup returns null, details stay unchanged and nothing is emitted.
    paymentService.saveAsLastUsedPaymentAccount(paymentAccount.paymentAccountId)
    paymentService.getLastUsedOrFirstPaymentAccount(
        parkingSessionDetails.location,
        parkingSessionDetails.vehicle
    )?.let { newlyAddedPaymentMethod ->
        QuaviViaLogger.debugLog(
            LogTag.CONFIRM_PARKING,
            "onAddPaymentResult() -> newlyAddedPaymentMethod=$newlyAddedPaymentMethod"
        )
        // The CVV flag is worked out for the newly selected method at the session's location, so
        // switching cards can turn the prompt on or off.
        _parkingSessionDetails = parkingSessionDetails.copy(
            selectedPaymentMethod = newlyAddedPaymentMethod,
            _shouldShowCvvGuidanceAndPrompt = paymentService.shouldPromptForCvv(newlyAddedPaymentMethod, parkingSessionDetails.location)
        )
        // The object emitted is the same one just stored in the field, so observers and the field
        // agree.
        _parkingSessionDetailsStateFlow.emit(_parkingSessionDetails)
    }
}
