package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.fps.FPSPayment

/** Post-parking fines (France): the payments made for them. */
interface IFPSService {
    /** The payment as the server has it now, stored; null when the server has none with this id. */
    suspend fun getPaymentForPaymentId(paymentId: String): FPSPayment?
}
