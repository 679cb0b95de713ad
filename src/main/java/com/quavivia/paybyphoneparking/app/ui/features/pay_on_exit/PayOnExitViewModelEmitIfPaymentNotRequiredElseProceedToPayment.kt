/*
 * Routes a quote that has already been fetched: one that needs no payment is emitted as such, and
 * any other sends the user to payment.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.isPaymentNotRequired

fun PayOnExitViewModel.ifPaymentNotRequiredElseProceed(
    quote: ParkingQuote?
) {
    // A null quote emits nothing.
    if (quote == null) {
        return
    }
    if (quote.isPaymentNotRequired) {
        emitPaymentNotRequired(quote)
    } else {
        emitNavigateToParkingPayment()
    }
}
