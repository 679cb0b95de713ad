/*
 * Forwards a successful Datatrans transaction result into the view model's Melrivel payment state
 * as a MelrivelResponse, suspending while the emit completes.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import ch.datatrans.payment.api.TransactionSuccess
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState

class MelrivelSuccessSender(
    private val model: ParkingPaymentViewModel,
    private val result: TransactionSuccess
) {
    suspend operator fun invoke() {
        model._melrivelPaymentState.emit(MelrivelPaymentState.MelrivelResponse(result))
    }
}
