/*
 * Turns each modal trigger emitted by the view model into the matching dialog, screen or finish
 * call on ConfirmParkingDetailsActivity. The collect loop logs each trigger with any CVV replaced
 * by an empty string, branches on the trigger's type, and then asks the view model to clear it, so
 * every handled value is followed by a reset. Several branches show error dialogs whose callbacks
 * do nothing, which leaves the user on the confirmation screen. Among the modal triggers, only the
 * quote-expired retry button finishes the activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.AddCardCalledFromEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.showMnoPaymentError
import com.quavivia.paybyphoneparking.app.ui.activities.showPaymentFailedError

import kotlinx.coroutines.flow.onCompletion

/**
 * collect suspends until the flow completes, so any code after this call in the same coroutine
 * waits until then.
 */
internal suspend fun ConfirmParkingDetailsActivity.collectModalTriggers() {
    viewModel.modalTrigger
        .onCompletion { }
        .collect { trigger ->
            QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "modalTrigger.collect() -> ${(trigger as? ConfirmParkingDetailsViewModel.ModalTrigger.DismissCvvWithResult)?.let { d -> d.copy(cvv = d.cvv?.let { "" }) } ?: trigger}")

            when (trigger) {
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowParkingCost -> {
                    showParkingCostModal(trigger.parkingQuoteId)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowPendingChargeInfo -> {
                    showPendingChangeInfo()
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowTaxIdAddressRequirements -> {
                    showTaxIdAddressRequirements()
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowPaymentMethodSelector -> {
                    showPaymentMethodSelector(trigger)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowAddPaymentCard -> {
                    // The analytics source and the EXTEND_PARKING or NEW_PARKING label are set
                    // before the card screen opens, so both are in place when it starts; isExtend
                    // picks the label, while isAdd is passed separately to the screen.
                    addCardAnalyticsViewModel.fromSource = AddCardCalledFromEnum.PARKING_FLOW.source
                    addCardAnalyticsViewModel.setIsExtendingSession(if (trigger.isExtend) "EXTEND_PARKING" else "NEW_PARKING")
                    showAddPaymentCard(trigger.isAdd)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.AddCardException -> {
                    showException(trigger.throwable)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowCvv -> {
                    showCvv(trigger.paymentCardType)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.DismissCvvWithResult -> {
                    // dismissCvv receives the real CVV, even though the logged copy of this
                    // trigger has a non-null CVV replaced by an empty string.
                    dismissCvv(trigger.cvv)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowPhoneNumberVerification -> {
                    showPhoneNumberVerification()
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowMnoError -> {
                    showMnoPaymentError(
                        context = this,
                        { },
                        { },
                    )
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowUpdatePaymentMethod -> {
                    showUpdatePaymentMethod(trigger)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowBusinessPaymentError -> {
                    showBusinessPaymentErrorModal(trigger)
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowQuoteExpired -> {
                    // Closing leaves the user on this screen, while try again ends the activity
                    // with QUOTE_EXPIRED; a null displayMessage shows an empty description.
                    showPaymentFailedError(
                        context = this,
                        description = trigger.displayMessage.orEmpty(),
                        closeButtonClicked = { },
                        tryAgainClicked = { finishWithError(ParkingPaymentResult.ResultErrorCodes.QUOTE_EXPIRED) },
                    )
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowPayPalError -> {
                    // PayPal and Melrivel failures show the same requote-required text, and neither
                    // button does anything further here.
                    showPaymentFailedError(
                        context = this,
                        description = getString(R.string.pbp_warning_parking_requote_required),
                        closeButtonClicked = { },
                        tryAgainClicked = { },
                    )
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.ShowMelrivelError -> {
                    showPaymentFailedError(
                        context = this,
                        description = getString(R.string.pbp_warning_parking_requote_required),
                        closeButtonClicked = { },
                        tryAgainClicked = { },
                    )
                }
                is ConfirmParkingDetailsViewModel.ModalTrigger.None -> Unit
            }

            // This runs after every branch, None included, so each collected trigger, handled or
            // not, is followed by one clear request to the view model.
            viewModel.clearModalTrigger()
        }
}
