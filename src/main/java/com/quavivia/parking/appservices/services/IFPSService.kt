package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.dto.fps.FpsFineDTO

/** Post-parking fines (France): the payments made for them. */
interface IFPSService {
    /** The payment as the server has it now, stored; null when the server has none with this id. */
    suspend fun getPaymentForPaymentId(paymentId: String): FPSPayment?

    /** The fine with this plate and legal id; null when the server knows none. */
    suspend fun searchFine(licensePlate: String, fineLegalId: String): FpsFineDTO?

    /** Pays [fine] with the member's card [paymentAccountId]; the payment is stored as the server answered it. */
    suspend fun payFine(fine: FpsFineDTO, paymentAccountId: String): FPSPayment
}
