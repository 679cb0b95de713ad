package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import ch.datatrans.payment.exception.TransactionException
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState

class MelrivelErrorSender(
    private val model: ParkingPaymentViewModel,
    private val exception: TransactionException
) {
    /**
     * Suspends until the Melrivel state holder accepts a MelrivelError carrying the exception unchanged.
     */
    suspend operator fun invoke() {
        model._melrivelPaymentState.emit(MelrivelPaymentState.MelrivelError(exception))
    }
}
