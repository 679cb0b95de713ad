package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

class StartPaymentErrorHandler(
    private val viewModel: ParkingPaymentViewModel,
    private val arguments: ParkingTransactionArguments
): (Throwable) -> Unit {
    /**
     * Any Throwable becomes a QuaviViaException first, so onStartPaymentError handles only one
     * exception type.
     */
    override operator fun invoke(exception: Throwable)
        = viewModel.onStartPaymentError(exception.toQuaviViaException(), arguments)
}
