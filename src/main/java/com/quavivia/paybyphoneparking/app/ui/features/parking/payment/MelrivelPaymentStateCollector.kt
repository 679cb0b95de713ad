/*
 * Drives the payment activity from Melrivel payment states. A request state launches Melrivel with
 * its mobile token, and a response updates the progress text. Cancel and error states finish the
 * activity with their own error codes.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.R
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles each Melrivel state as it is emitted; states not listed are ignored.
 */
internal class MelrivelPaymentStateCollector(
    private val activity: ParkingPaymentActivity
) : FlowCollector<MelrivelPaymentState> {

    /**
     * Logging comes before branching, so states that fall into the empty else branch still leave a
     * trace.
     */
    override suspend fun emit(value: MelrivelPaymentState) {
        QuaviViaLogger.debugLog(
                LogTag.PARKING_PAYMENT,
                "melrivelPaymentState -> $value"
        )

        when (value) {
            is MelrivelPaymentState.MelrivelRequest -> {
                activity.viewModel.launchMelrivel(
                        activity,
                        value.mobileToken
                )
            }

            is MelrivelPaymentState.MelrivelResponse -> {
                // Only the overlay text changes; a response does not finish the activity.
                activity.progressOverlay.textviewProgressDescription.text = activity.getString(R.string.pbp_progress_indicator_payment_processing)
            }

            is MelrivelPaymentState.MelrivelCancelled -> {
                // Cancel and error end the activity with distinct result codes, so the two
                // outcomes stay distinguishable.
                activity.finishWithError(ParkingPaymentResult.ResultErrorCodes.MELRIVEL_CANCELED)
            }

            is MelrivelPaymentState.MelrivelError -> {
                activity.finishWithError(ParkingPaymentResult.ResultErrorCodes.MELRIVEL_ERROR)
            }

            else -> {}
        }
    }
}
