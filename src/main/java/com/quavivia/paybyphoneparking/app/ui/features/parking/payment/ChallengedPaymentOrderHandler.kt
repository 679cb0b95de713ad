/*
 * Turns a payment order that needs strong customer authentication into a Challenged state on the
 * view model's SCA delegate, bundling the order with the transaction's account and extend flag
 * plus three callbacks. Each callback clears the order's stored state in the payment processor; on
 * success it then polls the quote status for the session, while error and cancel first emit their
 * own result.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.PaymentOrder
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

/**
 * Implements the function type, so an instance can be passed wherever a (PaymentOrder) -> Unit
 * handler is expected.
 */
class ChallengedPaymentOrderHandler(
    private val viewModel: ParkingPaymentViewModel,
    private val arguments: ParkingTransactionArguments
): (PaymentOrder) -> Unit {
    override operator fun invoke(paymentOrder: PaymentOrder) {
        viewModel.scaDelegate.emitState(
            ParkingPaymentViewModel.ScaDelegate.State.Challenged(
                scaChallengeable = paymentOrder,
                paymentAccountId = arguments.paymentAccountId ?: "",
                isExtend = arguments.isExtend,
                onScaSuccess = {
                    paymentOrder.orderId.let(viewModel.paymentProcessor::clearPaymentOrderState)
                    viewModel.pollQuoteStatusThenEmitPaymentResult(
                        parkingQuote = arguments.parkingSession.getParkingQuote(),
                        arguments = arguments,
                        parkingSession = arguments.parkingSession
                    )
                },
                onScaError = {
                    viewModel.emitScaError()
                    paymentOrder.orderId.let(viewModel.paymentProcessor::clearPaymentOrderState)
                },
                onScaCancel = {
                    viewModel.emitScaCancel()
                    paymentOrder.orderId.let(viewModel.paymentProcessor::clearPaymentOrderState)
                }
            )
        )
    }
}
