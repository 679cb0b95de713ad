/*
 * Collects the view model's PayPal payment states for the payment activity and debug-logs each
 * state and the flow's completion. A nonce request state launches PayPal with the request's id,
 * client, amount and currency, and a processing state swaps the progress text. Other states are
 * only logged.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.R
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.PayPalPaymentState
import kotlinx.coroutines.flow.onCompletion

/**
 * Returns only once the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun collectPayPalPaymentState(activity: ParkingPaymentActivity) {
    activity.viewModel
            .payPalPaymentState
            .onCompletion { error ->
                QuaviViaLogger.debugLog(
                        LogTag.PARKING_PAYMENT,
                        "payPalPaymentState -> COMPLETED($error)"
                )
            }
            .collect { value ->
                QuaviViaLogger.debugLog(
                        LogTag.PARKING_PAYMENT,
                        "payPalPaymentState -> $value"
                )

                // Unlike the Melrivel collector, no state here finishes the activity.
                when (value) {
                    is PayPalPaymentState.PayPalNonceRequest -> {
                        // The amount is turned into text with toString before launchPayPal
                        // receives it.
                        activity.viewModel.launchPayPal(
                                value.requestId,
                                activity,
                                value.payPalClient,
                                value.amount.toString(),
                                value.currency
                        )
                    }

                    is PayPalPaymentState.PayPalPaymentProcessing -> {
                        activity.progressOverlay.textviewProgressDescription.text = activity.getString(R.string.pbp_progress_indicator_payment_processing)
                    }

                    else -> {}
                }
            }
}
