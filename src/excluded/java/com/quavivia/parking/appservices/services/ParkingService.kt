package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.dto.payment.OrderDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.isParkingWithMno
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import retrofit2.Response

/**
 * An HTTP 400 response is treated as an invalid order.
 */
internal fun Response<OrderDTO>.orderIsInvalid() = code() == 400

internal fun translateToQuaviViaException(
    paymentService: IPaymentService,
    parkingTransactionArguments: ParkingTransactionArguments,
    throwable: Throwable
): QuaviViaException {
    var parkingWithMnoException: QuaviViaException

    // For phone-bill (MNO) parking, every throwable becomes the same phone-bill payment error.
    // Only its failure reason is kept, and only when it is a QuaviViaException.
    if (parkingTransactionArguments.isParkingWithMno(paymentService = paymentService)) {
        val quaviViaException =
            throwable as? QuaviViaException
        val failureReason = quaviViaException?.failureReason

        parkingWithMnoException = QuaviViaException.createInternalException(
            errorId = R.string.pbp_payment_failed_with_phone_bill,
            failureReason = failureReason ?: ""
        )
    } else {
        // Other payment methods are mapped by the shared network exception handling.
        parkingWithMnoException = NetworkExceptionHelper.handleApiException(throwable = throwable)
    }

    return parkingWithMnoException
}
