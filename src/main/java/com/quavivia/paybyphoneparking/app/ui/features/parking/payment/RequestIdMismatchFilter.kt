/*
 * Returns true for nonce responses whose request id differs from the id supplied at construction.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.NonceResponse

class RequestIdMismatchFilter(private val requestId: String) {
    suspend operator fun invoke(nonceResponse: NonceResponse): Boolean {
        return nonceResponse.requestId != requestId
    }
}
