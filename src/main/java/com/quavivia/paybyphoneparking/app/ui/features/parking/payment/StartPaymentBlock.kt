/*
 * Chooses how payment begins from the session's location: pay on arrival starts the parking
 * payment directly, while pay on exit starts the payment processor with that location.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.database.entities.core.isPayOnArrival
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

internal suspend fun ParkingPaymentViewModel.startPaymentBlock(
    arguments: ParkingTransactionArguments
) {
    // A session with no location throws an internal exception instead of starting any payment.
    arguments
        .parkingSession
        .getLocation()
        ?.apply {
            // Pay on arrival is checked first, so it wins when both flags hold. If neither holds,
            // nothing starts and no error is thrown.
            when {
                isPayOnArrival(this).isTrue() -> startParkingPayment(arguments)
                isPayOnExit.isTrue() -> startPaymentProcessor(arguments, this)
            }
        } ?: throw QuaviViaException.createInternalException("getLocationOrThrow")
}
